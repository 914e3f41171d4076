/*
 * Stand-in for the NetEase GM bridge (the vendor's in-game customer-service pages, not served by
 * any registry), with only what NtSdk, NativeLibLoader, TokenRequest and NtPageCloseListener use.
 * It keeps what it is set up with and opens no page.
 */
package com.netease.unisdk.gmbridge;

import android.app.Activity;
import android.content.Intent;

public class UnisdkNtGmBridge {
    public interface IPageCloseListener {
        void onClosed();
    }

    public interface ITokenRequest {
        String getToken();
    }

    private static Activity sActivity;
    private static ITokenRequest sTokenRequest;
    private static IPageCloseListener sPageCloseListener;

    public static void ntInit(Activity activity, ITokenRequest tokenRequest, IPageCloseListener listener) {
        sActivity = activity;
        sTokenRequest = tokenRequest;
        sPageCloseListener = listener;
    }

    public static void ntOnPause() {
    }

    public static void ntOnResume() {
    }

    public static void ntOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void ntDestroy() {
        sActivity = null;
        sTokenRequest = null;
        sPageCloseListener = null;
    }
}
