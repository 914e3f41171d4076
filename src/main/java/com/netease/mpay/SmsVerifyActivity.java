package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.FinishResult;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.params.MobileVerifyParams;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.MobileLoginTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.ResendCodePage;
import com.netease.mpay.view.VerifyPage;
import com.netease.mpay.view.VerifyPageLauncher;
import com.netease.mpay.widget.RIdentifier;

/**
 * The SMS verification screen (target MobileVerifyActivity, launched with MobileVerifyParams):
 * VerifyPage sends a code to the account's mobile, counts 60 s down before it can send again, and
 * its code logs the account in on that mobile. Skipping is offered to a fresh login only, not to a
 * stored one the server refused. Params that name no mobile hand the screen to the email to
 * related-mobile controller (MobileVerifyActivity), which finds the mobile from the email.
 */
public class SmsVerifyActivity extends ActivityController implements VerifyPage.VerifyPageCallback {
    LoginArgs args;
    MobileVerifyParams params;

    public SmsVerifyActivity(FragmentActivity host) {
        super(host);
    }

    @Override
    protected BaseArgs createModel(Intent intent) {
        args = new LoginArgs(intent);
        params = (MobileVerifyParams) args.params;
        return args;
    }

    @Override
    public LoginArgs getLoginModel() {
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(params.verifyInfo)) {
            new MobileVerifyActivity(activity).onCreate(savedInstanceState);
        } else {
            new VerifyView(this).show();
        }
    }

    @Override
    public void onCancel() {
        cancel();
    }

    /**
     * Skipped: the screen ends without a login.
     */
    @Override
    public void onNext() {
        AuthLoginManager.getInstance().notifyDialogFinished(params.callback);
        new FinishResult().deliver(activity);
    }

    /**
     * The page asks for a code when it opens and at each tap on send.
     */
    @Override
    public void setCallback(ResendCodePage.ResendStepListener listener) {
        EnterMobileActivity.sendCode(this, args, params.verifyInfo, listener);
    }

    @Override
    public void onSubmit(String code) {
        if (TextUtils.isEmpty(code)) {
            toast(activity.getString(RIdentifier.StringRes.ursLoginSmsHint));
            return;
        }
        new MobileLoginTask(activity, args.getGameId(), args.getGameInfo(), params.verifyInfo, code, params.accountId, false, new LoginTask.Listener() {
            @Override
            public void onFailure(ErrorCode errorCode, String info) {
                toast(info);
            }

            @Override
            public void onLoginSuccess(String token, LoginResponse response) {
                args.finishWithResult(activity, new LoginSuccessResult(token, response));
            }
        }).execute();
    }

    static class VerifyView extends VerifyPageLauncher {
        final SmsVerifyActivity owner;

        VerifyView(SmsVerifyActivity owner) {
            super(owner.activity, owner, owner.params.verifyInfo, !owner.params.fromRecord);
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
}
