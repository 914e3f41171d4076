package com.netease.mpay;

import android.app.Activity;
import android.content.Intent;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.params.BaseParams;

/**
 * Starts a screen of the SDK: its host activity, SdkActivity, with the screen's presenter and the
 * params in the Intent.
 */
public class ActivityLauncher {
    /**
     * Handed on by the callers; nothing is called on it.
     */
    public interface LaunchCallback {
    }

    /**
     * The SDK's screens and the presenter class each runs. The third-party sign-ins run the
     * stand-in of stubs/.
     */
    private static final String STAND_IN = "com.netease.mpay.auth.SignInStandIn";

    public enum ActivityType {
        LoginActivity("com.netease.mpay.LoginActivity"),
        FacebookLoginActivity(STAND_IN),
        GoogleLoginActivity(STAND_IN),
        BindActivity("com.netease.mpay.BindActivity"),
        WeixinLoginActivity(STAND_IN),
        QQLoginActivity(STAND_IN),
        WeiboLoginActivity(STAND_IN),
        WeiboSSOLoginActivity(STAND_IN),
        ScanLoginActivity("com.netease.mpay.codescanner.AccountSelectPresenter"),
        ScanPayActivity("com.netease.mpay.codescanner.PaymentScannerPresenter"),
        MobileVerifyActivity("com.netease.mpay.SmsVerifyActivity"),
        MobileSetPassActivity("com.netease.mpay.MobileSetPassActivity"),
        EnterMobileActivity("com.netease.mpay.EnterMobileActivity"),
        UrsLoginActivity("com.netease.mpay.EmailLoginActivity"),
        WebLinksActivity("com.netease.mpay.WebLinksActivity"),
        RegistrationActivity("com.netease.mpay.WebLinksActivity");

        final String presenter;

        ActivityType(String presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * For a result when a request code is given.
     */
    public static void launch(Activity activity, ActivityType type, BaseParams params, LaunchCallback callback, Integer requestCode) {
        Intent intent = BaseArgs.put(new Intent(activity, SdkActivity.class), params).putExtra(SdkActivity.TARGET, type.name())
                .putExtra(SdkActivity.PRESENTER, type.presenter);
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
