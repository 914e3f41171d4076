package com.netease.mpay;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * The SDK's views kept per activity, dropped when the activity lets its views go.
 */
public class ViewCache {
    private static final WeakHashMap<Activity, ViewCache> caches = new WeakHashMap<Activity, ViewCache>();
    private final HashMap<Integer, View> views = new HashMap<Integer, View>();

    public static synchronized ViewCache get(Activity activity) {
        ViewCache cache = caches.get(activity);
        if (cache == null) {
            cache = new ViewCache();
            caches.put(activity, cache);
        }
        return cache;
    }

    public void clear() {
        views.clear();
    }
}
