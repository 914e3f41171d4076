package com.netease.mpay.server.entity;

/**
 * An SMS the user sends to the login server (when it cannot send one): the number and the text.
 */
public class UplinkSms {
    public final String number;
    public final String content;

    public UplinkSms(String number, String content) {
        this.number = number;
        this.content = content;
    }
}
