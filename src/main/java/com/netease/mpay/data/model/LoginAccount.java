package com.netease.mpay.data.model;

import android.content.Context;
import android.text.format.DateUtils;

import com.netease.mpay.widget.RIdentifier;

/**
 * An account saved on this device after a login: its id, the name shown, the icon of its login
 * type and when it last logged in.
 */
public class LoginAccount {
    public String id;
    public String username;
    public int iconType;
    /**
     * Milliseconds since the epoch; 0 when it never logged in here.
     */
    public long lastLoginTime;

    public LoginAccount(String id, String username, int iconType, long lastLoginTime) {
        this.id = id;
        this.username = username;
        this.iconType = iconType;
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * How long ago the last login was ("Just now", "5 minutes ago", "3 hours ago"), the date after
     * a day, or "" when there was none.
     */
    public String getLastLoginTime(Context context) {
        if (lastLoginTime <= 0) {
            return "";
        }
        long minutes = (System.currentTimeMillis() - lastLoginTime) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes < 1) {
            return context.getString(RIdentifier.StringRes.justNow);
        } else if (minutes < 60) {
            return context.getString(RIdentifier.StringRes.minsBefore, String.valueOf(minutes));
        } else if (minutes < 24 * 60) {
            return context.getString(RIdentifier.StringRes.hoursBefore, String.valueOf(minutes / 60));
        }
        return android.text.format.DateFormat.getDateFormat(context).format(new java.util.Date(lastLoginTime));
    }
}
