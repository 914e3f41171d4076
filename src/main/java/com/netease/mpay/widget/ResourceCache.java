package com.netease.mpay.widget;

import android.app.Activity;

/**
 * What the screens of an activity keep for a skin, let go with release. The screens keep none
 * here yet, so there is nothing to drop.
 */
public class ResourceCache {
    private static final ResourceCache NONE = new ResourceCache();

    public static ResourceCache get(Activity activity, String key) {
        return NONE;
    }

    public void release(Activity activity) {
    }
}
