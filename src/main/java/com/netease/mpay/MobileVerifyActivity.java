/*
 * Drives the screen that verifies an email account through the SMS code of a mobile linked to it.
 * createModel reads LoginArgs from the intent. onCreate makes the dialog helper and shows a
 * MobileVerifyView wired to MobileVerifyCallbacks, which run the mobile queries and SMS requests.
 * The final login goes through loginWithMobile to a MobileLoginTask that reports to a
 * MobileLoginListener.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.task.MobileLoginTask;
import com.netease.mpay.view.EmailVerifyContract;
import com.netease.mpay.view.EmailVerifyPanel;
import com.netease.mpay.widget.DialogHelper;

public class MobileVerifyActivity extends ActivityController {

    LoginArgs loginModel;
    private EmailVerifyPanel verifyPanel;
    private EmailVerifyContract.MobileVerifier viewCallbacks = new MobileVerifyCallbacks(this);
    /**
     * Null until onCreate. The listeners reach it through the callbacks, so it must exist before
     * the panel can trigger them.
     */
    DialogHelper dialogHelper;

    public MobileVerifyActivity(FragmentActivity host) {
        super(host);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected BaseArgs createModel(Intent intent) {
        loginModel = new LoginArgs(intent);
        return loginModel;
    }

    @Override
    public LoginArgs getLoginModel() {
        return loginModel;
    }

    void loginWithMobile(String captchaId, String mobile, String captcha, EmailVerifyContract.RefreshCallback refreshCallback) {
        // The panel's captcha id, mobile and captcha go to the task in a different order from this
        // method's parameters.
        new MobileLoginTask(activity, loginModel.getGameId(), loginModel.getGameInfo(), mobile, captcha,
                captchaId, true, new MobileLoginListener(this, refreshCallback)).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogHelper = new DialogHelper(activity);
        verifyPanel = new MobileVerifyView(this, activity, viewCallbacks);
        verifyPanel.show();
    }
}
