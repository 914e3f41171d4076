package com.netease.mpay.server.response;

import android.content.Context;
import android.text.TextUtils;

import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

/**
 * One login channel the game offers: its login type (1 URS, 2 guest, 3 Weibo, 4 Facebook,
 * 5 Google, 7 mobile, 9 Weixin, 10 QQ) and the name the server gives it.
 */
public class AccountInfo {
    public int type;
    public String name;

    public AccountInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * The server's name, or the channel's own name for its type.
     */
    public String getName(Context context) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        int res;
        switch (type) {
            case 1: res = RIdentifier.StringRes.loginChannelUrs; break;
            case 2: res = RIdentifier.StringRes.loginChannelGuest; break;
            case 3: res = RIdentifier.StringRes.loginChannelWeibo; break;
            case 4: res = RIdentifier.StringRes.loginChannelFacebook; break;
            case 5: res = RIdentifier.StringRes.loginChannelGoogle; break;
            case 7: res = RIdentifier.StringRes.loginChannelMobile; break;
            case 9: res = RIdentifier.StringRes.loginChannelWeixin; break;
            case 10: res = RIdentifier.StringRes.loginChannelQq; break;
            default: return "";
        }
        return context.getString(res);
    }

    /**
     * A group of channels (AccountInfo) shown together.
     */
    public static class Group {
        public ArrayList items = new ArrayList();
    }

    /**
     * The channel groups (Group), first group first.
     */
    public static class Summary {
        public ArrayList groups = new ArrayList();
    }

    /**
     * The channel groups of the login screen; forceGrid shows them all in the grid.
     */
    public static class AccountData extends Summary {
        public boolean forceGrid;

        public boolean hasType(Context context, int type) {
            for (Object group : groups) {
                for (Object item : ((Group) group).items) {
                    if (((AccountInfo) item).type == type) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
