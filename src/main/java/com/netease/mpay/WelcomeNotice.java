package com.netease.mpay;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The short notice that greets an account back after a login.
 */
public class WelcomeNotice {
    private final FragmentActivity activity;
    private final String username;

    public WelcomeNotice(FragmentActivity activity, String gameId, String username, int loginType, String gameVersion) {
        this.activity = activity;
        this.username = username;
    }

    /**
     * Shows the message with the account's display name (its user name when it has none).
     */
    public void show(String displayName, String displayIcon, String message) {
        String name = TextUtils.isEmpty(displayName) ? username : displayName;
        Toast.makeText(activity.getApplicationContext(), message + "\n" + name, Toast.LENGTH_LONG).show();
    }
}
