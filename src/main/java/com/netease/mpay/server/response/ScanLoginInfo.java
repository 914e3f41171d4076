package com.netease.mpay.server.response;

/**
 * What a scanned login code tells: the client that asks to log in and its game.
 */
public class ScanLoginInfo {
    public String clientName;
    public String gameName;

    public ScanLoginInfo(String clientName, String gameName) {
        this.clientName = clientName;
        this.gameName = gameName;
    }
}
