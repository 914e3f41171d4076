/*
 * Process-wide map from app label to MpayConfig. getInstance creates the single instance under the
 * class lock, and reads and writes lock the map itself so threads can share it. An unknown label
 * returns null, and putConfig replaces any earlier entry for the label.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;

import java.util.HashMap;

public class MpayConfigCache {
    private static MpayConfigCache instance;

    private HashMap<String, MpayConfig> configs = new HashMap<String, MpayConfig>();

    private MpayConfigCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MpayConfigCache getInstance() {
        synchronized (MpayConfigCache.class) {
            if (instance == null) {
                instance = new MpayConfigCache();
            }
            return instance;
        }
    }

    public MpayConfig getConfig(String appLabel) {
        synchronized (configs) {
            return configs.get(appLabel);
        }
    }

    public void putConfig(String appLabel, MpayConfig config) {
        synchronized (configs) {
            configs.put(appLabel, config);
        }
    }
}
