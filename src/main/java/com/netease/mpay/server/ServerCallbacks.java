package com.netease.mpay.server;

/**
 * How a page of the login server ends.
 */
public class ServerCallbacks {
    public interface Listener {
        void onSuccess();

        void onFailure(String message);
    }
}
