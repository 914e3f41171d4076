package com.netease.mpay.storage.model;

import java.util.ArrayList;

/**
 * The accounts that logged in on this device for one game, and the uid of the last one.
 */
public class AccountList {
    public ArrayList<Account> accounts = new ArrayList<Account>();
    public String lastUid;
}
