package com.netease.mpay.widget;

import android.app.Activity;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Per-key store of what the screens of each activity keep; release drops an activity's share.
 */
public class ResourceCache {
    private static final HashMap<String, ResourceCache> caches = new HashMap<String, ResourceCache>();
    private final WeakHashMap<Activity, Object> entries = new WeakHashMap<Activity, Object>();

    public static synchronized ResourceCache get(Activity activity, String key) {
        ResourceCache cache = caches.get(key);
        if (cache == null) {
            cache = new ResourceCache();
            caches.put(key, cache);
        }
        return cache;
    }

    public synchronized void release(Activity activity) {
        entries.remove(activity);
    }
}
