package com.netease.mpay;

import android.app.Activity;

/**
 * The SDK's views kept for an activity, let go with releaseViews. The screens keep none here yet,
 * so there is nothing to drop.
 */
public class ViewCache {
    private static final ViewCache NONE = new ViewCache();

    public static ViewCache get(Activity activity) {
        return NONE;
    }

    public void clear() {
    }
}
