package com.netease.mpay;

/**
 * Process-wide skin settings.
 */
public class SkinConfig {
    /**
     * True while no skin package is in use; SkinManager.init sets it.
     */
    public static boolean isDefaultSkin = true;
    /**
     * Key of the resource cache the screens use.
     */
    public static String current;
    public static String statisticsKey;
}
