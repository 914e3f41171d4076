package com.netease.mpay.skin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.netease.mpay.ErrorLog;

/**
 * Loads a skin: the resources of another installed app, found by its package name.
 */
public class SkinLoader {
    /**
     * Fields stay null when the package is not installed, and then the app's own resources are
     * used.
     */
    static class SkinPackage {
        Resources resources;
        String packageName;
    }

    private final Context context;
    private final String packageName;

    public SkinLoader(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public SkinPackage load() {
        SkinPackage skin = new SkinPackage();
        try {
            skin.resources = context.getPackageManager().getResourcesForApplication(packageName);
            skin.packageName = packageName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLog.log(e);
        }
        return skin;
    }
}
