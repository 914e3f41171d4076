/*
 * Wraps NtSdk's UniSDK for the game's login and device queries. init registers one login listener,
 * and LoginSDK starts a login whose outcome comes back through it. The shared mLoginOpen flag is
 * raised by LoginSDK and lowered by that listener. The other getters, OpenUserCenter and
 * SetUserParams read or set the same UniSDK directly.
 */
package jp.obririx.pesactionmobile;

import android.app.Activity;

import com.netease.betastudio.NtSdk;
import com.netease.ntunisdk.base.SdkMgr;

/**
 * The NetEase login for GameHelperManager, built on the SDK that NtSdk sets up (created here too if
 * it is not yet, so it is set up once either way).
 */
public class NeteaseUniSDK {
    public interface GameHelperListener {
        void onLoginSucceeded(int loginType, String uid, String deviceId, String token);

        void onLoginFailed(int errorCode);
    }

    private boolean mLoginOpen = false;

    public NeteaseUniSDK(Activity activity) {
        NtSdk.create(activity);
    }

    public void init(final GameHelperListener listener) {
        // The listener set here is the only path by which a login result reaches the
        // GameHelperListener, so init has to run before LoginSDK.
        NtSdk.getUniSDK().setLoginListener(new SdkMgr.LoginListener() {
            @Override
            public void loginDone(int code, int loginType, String uid, String token) {
                // Cleared on success and failure alike, so isSigninDialogOpen turns false as soon
                // as any result arrives.
                mLoginOpen = false;
                if (code == 0) {
                    // The token is stored in NtSdk before the caller hears of success, so work the
                    // caller starts from the callback already sees it.
                    NtSdk.setToken(token);
                    // The device id is not part of the SDK's callback; it is read from the SDK at
                    // this moment through getUdid.
                    listener.onLoginSucceeded(loginType, uid, getUdid(), token);
                } else {
                    listener.onLoginFailed(code);
                }
            }
        });
    }

    public void LoginSDK() {
        mLoginOpen = true;
        NtSdk.getUniSDK().login();
    }

    /** True from LoginSDK until the SDK reports the login's result. */
    public boolean isSigninDialogOpen() {
        return mLoginOpen;
    }

    public String getChannel() {
        return NtSdk.getUniSDK().getChannel();
    }

    public String getAppChannel() {
        return NtSdk.getUniSDK().getAppChannel();
    }

    public String getPlatform() {
        return NtSdk.getUniSDK().getPlatform();
    }

    public String getSDKVersion() {
        return NtSdk.getUniSDK().getSDKVersion();
    }

    public String getUdid() {
        return NtSdk.getUniSDK().getUdid();
    }

    public void OpenUserCenter() {
        NtSdk.getUniSDK().openUserCenter();
    }

    public void SetUserParams(int roleid, int host_id, int aid) {
        SdkMgr sdk = NtSdk.getUniSDK();
        sdk.setPropInt("ROLE_ID", roleid);
        sdk.setPropInt("HOST_ID", host_id);
        sdk.setPropInt("AID", aid);
    }
}
