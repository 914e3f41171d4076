package com.netease.mpay.data.model;

import java.util.ArrayList;

/**
 * The accounts saved on this device (LoginAccount), and which of them is the regular user.
 */
public class LoginAccountList {
    public ArrayList accounts = new ArrayList();
    public String regularUserId;

    public String getRegularUserId() {
        return regularUserId;
    }
}
