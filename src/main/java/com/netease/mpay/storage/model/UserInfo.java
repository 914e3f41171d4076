package com.netease.mpay.storage.model;

/**
 * This device as the login server knows it: the client id the SDK made for it, and the device id
 * and key the server gave it at its first login (null before).
 */
public class UserInfo {
    public String clientId;
    public String deviceId;
    public String deviceKey;
}
