package com.netease.mpay.storage.util;

/**
 * The login types this SDK knows: 1 URS, 2 guest, 3 Weibo, 4 Facebook, 5 Google, 7 mobile, 9
 * Weixin, 10 QQ.
 */
public class LoginTypes {
    /**
     * A stored account of a type this SDK cannot log in with counts as no login.
     */
    public static boolean isRestricted(int loginType) {
        switch (loginType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
                return false;
            default:
                return true;
        }
    }
}
