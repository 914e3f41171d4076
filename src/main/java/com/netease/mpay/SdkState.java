package com.netease.mpay;

/**
 * Whether the SDK can show its pages: its host has set up the resources (RIdentifier.init).
 */
public class SdkState {
    private static final SdkState instance = new SdkState();
    private volatile boolean ready;

    public static SdkState getInstance() {
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    void markReady() {
        ready = true;
    }
}
