package com.netease.betastudio;

import android.app.Activity;

import com.netease.ntunisdk.base.SdkMgr;
import com.netease.unisdk.gmbridge.UnisdkNtGmBridge;

/**
 * Sets the NetEase UniSDK up once for the game and hands it out: the activity's lifecycle handlers
 * forward to it, NeteaseUniSDK logs in through it, and the GM bridge is set up beside it with the
 * token of the account that logged in.
 */
public class NtSdk {
    private static NtSdk sInstance;
    private final TokenRequest mTokenRequest = new TokenRequest();

    private NtSdk() {
    }

    /** Sets the SDK up on the first call; later calls keep it. */
    public static void create(Activity activity) {
        if (sInstance == null) {
            sInstance = new NtSdk();
            SdkMgr.init(activity);
            UnisdkNtGmBridge.ntInit(activity, sInstance.mTokenRequest, new NtPageCloseListener());
        }
    }

    public static NtSdk getNtSdkInstance() {
        return sInstance;
    }

    public static SdkMgr getUniSDK() {
        return SdkMgr.getInst();
    }

    public void initCrashSdk(Activity activity) {
        SdkMgr.getInst().initCrashReport(activity);
    }

    /** The GM bridge asks for this token when it opens a page for the player. */
    public static void setToken(String token) {
        sInstance.mTokenRequest.token = token;
    }

    public static void ntOpenExitView() {
        SdkMgr.getInst().openExitView();
    }
}
