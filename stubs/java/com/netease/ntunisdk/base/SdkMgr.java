/*
 * Stand-in for the NetEase UniSDK manager (a vendor sign-in and platform SDK that no registry
 * serves), with only what NtSdk, NeteaseUniSDK, GameHelperManager and NativeLibLoader call.
 * Login hands on to the project's login SDK (com.netease.mpay): its main login screen opens on the
 * game's activity for the game id of the manifest's meta-data GAME_ID, and the SDK's result goes to
 * the login listener. The user center, crash report, lifecycle hooks and downloader have nothing
 * to show, send or fetch; the exit view asks before it quits.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.netease.mpay.AuthLoginManager;
import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.User;
import com.netease.mpay.params.game.GameInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkMgr {
    /** The manifest meta-data that names the game at the login server. */
    public static final String GAME_ID = "com.netease.mpay.GAME_ID";
    /** loginDone's codes besides 0 (logged in): the login screen closed without a login; the SDK logged the account out. */
    public static final int CODE_CANCELLED = 1;
    public static final int CODE_LOGOUT = 2;

    public interface LoginListener {
        /** uid and token are those of the login server's account; loginType is the SDK's. */
        void loginDone(int code, int loginType, String uid, String token);
    }

    /** The SDK's resource downloader. */
    public static class Downloader {
        public void extendFunc(String params) {
        }
    }

    private static SdkMgr sInst;
    private static Downloader sDLInst;
    private final Activity mActivity;
    private final Map<String, Integer> mProps = new HashMap<String, Integer>();
    private LoginListener mLoginListener;

    private SdkMgr(Activity activity) {
        mActivity = activity;
    }

    public static void init(Activity activity) {
        sInst = new SdkMgr(activity);
    }

    public static SdkMgr getInst() {
        return sInst;
    }

    public static Downloader getDLInst() {
        if (sDLInst == null) {
            sDLInst = new Downloader();
        }
        return sDLInst;
    }

    public static void destroyInst() {
        sInst = null;
        sDLInst = null;
    }

    public void setLoginListener(LoginListener listener) {
        mLoginListener = listener;
    }

    public void login() {
        String gameId;
        try {
            gameId = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(GAME_ID);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        AuthLoginManager.getInstance().launchSimpleLogin(mActivity, new GameInfo(gameId, null), false, new AuthenticationCallback() {
            @Override
            public void onLoginSuccess(User user) {
                mLoginListener.loginDone(0, user.type, user.uid, user.token);
            }

            @Override
            public void onDialogFinish() {
                mLoginListener.loginDone(CODE_CANCELLED, 0, null, null);
            }

            @Override
            public void onLogout(String message) {
                mLoginListener.loginDone(CODE_LOGOUT, 0, null, null);
            }

            @Override
            public void onEnterGame(String playerId, String extData) {
            }

            @Override
            public void onGuestBindSuccess(User user) {
            }
        }, null);
    }

    /** An id made on first use and kept for this install. */
    public String getUdid() {
        SharedPreferences prefs = mActivity.getSharedPreferences("unisdk", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }

    public String getChannel() {
        return "netease";
    }

    public String getAppChannel() {
        return "netease";
    }

    public String getPlatform() {
        return "ad";
    }

    public String getSDKVersion() {
        return "stand-in";
    }

    public void setPropInt(String key, int value) {
        mProps.put(key, value);
    }

    public int getPropInt(String key, int defaultValue) {
        Integer value = mProps.get(key);
        return value == null ? defaultValue : value;
    }

    public void openUserCenter() {
    }

    public void initCrashReport(Activity activity) {
    }

    public void openExitView() {
        new AlertDialog.Builder(mActivity)
                .setMessage("Quit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void handleOnStart() {
    }

    public void handleOnRestart() {
    }

    public void handleOnStop() {
    }

    public void handleOnPause() {
    }

    public void handleOnResume() {
    }

    public void handleOnConfigurationChanged(Configuration newConfig) {
    }

    public void handleOnNewIntent(Intent intent) {
    }

    public void handleOnWindowFocusChanged(boolean hasFocus) {
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
