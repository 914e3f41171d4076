package com.netease.mpay;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.data.model.CountryCode;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.params.MobileLoginParams;
import com.netease.mpay.server.entity.UplinkSms;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.MobileLoginTask;
import com.netease.mpay.task.SmsCodeTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.AccountSelectView;
import com.netease.mpay.view.ActionPage;
import com.netease.mpay.view.DualPageDialog;
import com.netease.mpay.view.PhoneNumberField;
import com.netease.mpay.view.ResendCodePage;
import com.netease.mpay.view.SimpleListDialog;
import com.netease.mpay.widget.DialogHelper;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.SmsSender;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The mobile login screen (target EnterMobileActivity): the number with its country code
 * (SimpleListDialog with AccountSelectView, skipped when the launch names the number), then the SMS
 * code (DualPageDialog: the six-cell ResendCodePage, which sends the code at once and again after
 * its countdown, or the ActionPage, which takes the code typed as text). The code logs in, and a
 * number the server does not know gets an account.
 */
public class EnterMobileActivity extends ActivityController implements AccountSelectView.AccountProvider, ResendCodePage.ResendActions,
        ActionPage.ActionPageListener, AuthLoginManager.ActivityResultCallback {
    LoginArgs args;
    String mobile;
    SimpleListDialog numberPage;
    DualPageDialog codePage;

    public EnterMobileActivity(FragmentActivity host) {
        super(host);
    }

    @Override
    protected BaseArgs createModel(Intent intent) {
        args = new LoginArgs(intent);
        return args;
    }

    @Override
    public LoginArgs getLoginModel() {
        return args;
    }

    /**
     * The country codes of the game's config ("country_codes": name and code each), or null for
     * none: the number field then shows the default code alone.
     */
    static ArrayList countryCodes(LocalStore store) {
        JSONArray codes = store.gameConfigs().stored().optJSONArray("country_codes");
        if (codes == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < codes.length(); i++) {
            list.add(new CountryCode(codes.optJSONObject(i).optString("name"), codes.optJSONObject(i).optString("code")));
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = ((MobileLoginParams) args.params).account;
        if (TextUtils.isEmpty(mobile)) {
            numberPage = new NumberPage(this);
            numberPage.show();
        } else {
            showCodePage();
        }
    }

    void showCodePage() {
        codePage = new CodePage(this);
        codePage.show();
    }

    /**
     * Back from the code goes to the number where it was entered here.
     */
    void back() {
        if (codePage != null && numberPage != null) {
            codePage = null;
            numberPage.show();
        } else {
            cancel();
        }
    }

    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
        if (result instanceof LoginResult) {
            result.deliver(activity);
        }
    }

    // AccountSelectView.AccountProvider: the number

    @Override
    public ArrayList getAccounts() {
        return countryCodes(new LocalStore(activity, args.getGameId()));
    }

    @Override
    public void onAccountSelected(String number) {
        if (PhoneNumberField.isEmptyNumber(number)) {
            toast(activity.getString(RIdentifier.StringRes.loginInputMobile));
        } else {
            mobile = number;
            showCodePage();
        }
    }

    // ResendCodePage.ResendActions: the six-cell code

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public boolean hasPhone() {
        return true;
    }

    @Override
    public String getPhone() {
        return mobile;
    }

    /**
     * Each request sends a code; the page counts down on success and offers to send again on a
     * failure. Where the server cannot send one, it offers the uplink SMS to send instead.
     */
    @Override
    public void setCallback(ResendCodePage.ResendStepListener listener) {
        sendCode(this, args, mobile, listener);
    }

    /** Sends a code to the mobile for the screen, and tells the code page how it went. */
    static void sendCode(final ActivityController screen, LoginArgs args, String mobile, final ResendCodePage.ResendStepListener listener) {
        new SmsCodeTask(screen.activity, args.getGameId(), args.getGameInfo(), new SmsCodeTask.Request(mobile, null), true, new SmsCodeTask.Listener() {
            @Override
            public void onSent() {
                screen.toast(screen.activity.getString(RIdentifier.StringRes.smsSendSuccess));
                listener.onVerified();
            }

            @Override
            public void onFailure(String info, UplinkSms uplink) {
                listener.onFailed();
                if (uplink == null) {
                    screen.toast(info);
                } else {
                    showUplink(screen.activity, uplink);
                }
            }
        }).execute();
    }

    static void showUplink(final FragmentActivity activity, final UplinkSms uplink) {
        Resources resources = activity.getResources();
        new DialogHelper(activity).showDialog(String.format(resources.getString(RIdentifier.StringRes.loginUploadSmsTemplate), uplink.number,
                uplink.content), resources.getString(RIdentifier.StringRes.loginSendCaptcha), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        SmsSender.send(activity, uplink.number, uplink.content);
                    }
                }, resources.getString(RIdentifier.StringRes.cancel), null, true);
    }

    @Override
    public void onSubmit(String code) {
        new MobileLoginTask(activity, args.getGameId(), args.getGameInfo(), mobile, code, null, true, new LoginTask.Listener() {
            @Override
            public void onFailure(ErrorCode errorCode, String info) {
                toast(info);
                if (codePage != null) {
                    codePage.refresh();
                }
            }

            @Override
            public void onLoginSuccess(String token, LoginResponse response) {
                AuthLoginManager.getInstance().handleLoginResponse(activity, args.params, token, response, null, LoginActivity.REQUEST_LOGIN,
                        EnterMobileActivity.this);
            }
        }).execute();
    }

    /**
     * The page has no support line: passLogin shows only without a phone, and there always is one.
     */
    @Override
    public void onSupportCall() {
    }

    /**
     * The page's own back link: the code as text instead.
     */
    @Override
    public void onBack() {
        codePage.showActionPage();
    }

    /**
     * The rules' texts are on the page; the login server has no pages of them.
     */
    @Override
    public void onFaq() {
    }

    @Override
    public void onContact() {
    }

    // ActionPage.ActionPageListener: the code as text

    @Override
    public void onCodeEntered(String code) {
        if (TextUtils.isEmpty(code)) {
            toast(activity.getString(RIdentifier.StringRes.loginInputCaptcha));
        } else {
            onSubmit(code);
        }
    }

    /**
     * Back to the six cells.
     */
    @Override
    public void onConfirm() {
        codePage.showResendPage();
    }

    @Override
    public void onCancel() {
        back();
    }

    @Override
    public String getCode() {
        return mobile;
    }

    static class NumberPage extends SimpleListDialog {
        final EnterMobileActivity owner;

        NumberPage(EnterMobileActivity owner) {
            super(owner.activity, owner, null, null);
            this.owner = owner;
        }

        @Override
        public void onClose() {
            owner.cancel();
        }

        @Override
        public void onBack() {
            owner.cancel();
        }
    }

    static class CodePage extends DualPageDialog {
        final EnterMobileActivity owner;

        CodePage(EnterMobileActivity owner) {
            super(owner.activity, true, owner, owner);
            this.owner = owner;
        }

        @Override
        public void onClose() {
            owner.back();
        }

        @Override
        public void onBack() {
            owner.cancel();
        }
    }
}
