/*
 * Handles a scanned payment code. onCreate checks the pay code from the intent, shows a loading
 * screen and builds a ScanPayment; the first time the window gains focus afterwards, checkPayment
 * looks up the payer account in LocalStore. If the account has a token, an order code is paid
 * through ScanPayment and a redirect code delivers a RedirectResult. Without a token, the screen
 * shows a guest notice or offers a login, and a successful login reruns checkPayment. Each outcome
 * shown is delivered to the activity as a Result: error, cancel, finish or redirect.
 */
package com.netease.mpay.codescanner;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.BasePresenter;
import com.netease.mpay.PaymentCallback;
import com.netease.mpay.PaymentResult;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.CancelResult;
import com.netease.mpay.intent.ErrorResult;
import com.netease.mpay.intent.FinishResult;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.RedirectResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.intent.ScanPayArgs;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.storage.model.UserInfo;
import com.netease.mpay.widget.DialogHelper;
import com.netease.mpay.widget.RIdentifier;

public class PaymentScannerPresenter extends BasePresenter {
    /**
     * Package-visible so LoginDialogClickListener can read the game info.
     */
    ScanPayArgs params;
    private Resources resources;
    /**
     * Created only for a valid pay code. Every path into checkPayment shown here comes after it is
     * created.
     */
    private ScanPayment payment;
    /**
     * Ensures checkPayment starts only once from window focus, and only after onCreate found a
     * valid pay code.
     */
    private boolean paymentStarted = true;

    public PaymentScannerPresenter(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Status 1 ends with a pay-failure ErrorResult. Every other status delivers FinishResult
     * through openResultPage.
     */
    private class PaymentResultCallback implements PaymentCallback {

        private PaymentResultCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFinish(int status, PaymentResult result) {
            switch (status) {
                case 1:
                    showMessage(resources.getString(RIdentifier.StringRes.scancodePayFailure));
                    break;
                default:
                    openResultPage();
                    break;
            }
        }
    }

    @Override
    protected BaseArgs parseArgs(Intent intent) {
        params = new ScanPayArgs(intent);
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
        super.onActivityResult(requestCode, resultCode, data, result);
        // When the login launched with code 2 returns anything other than a LoginResult, the whole
        // payment is cancelled.
        if ((requestCode == 2) && (!(result instanceof LoginResult))) {
            cancelPayment();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showLoadingView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starts checkPayment on the first focus gain after onCreate armed the flag. Later focus
        // changes do nothing, and the flag stays true when the pay code was invalid.
        if (!paymentStarted && hasFocus) {
            paymentStarted = true;
            checkPayment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoadingView();
        resources = activity.getResources();
        // A missing or invalid pay code ends with an error result before the ScanPayment is created.
        if (params.payCode == null || (!params.payCode.isValid())) {
            showMessage(resources.getString(RIdentifier.StringRes.scancodeErrPayNoUser));
            return;
        }
        // Arms onWindowFocusChanged; this is reached only for a valid pay code.
        paymentStarted = false;
        payment = new ScanPayment(activity, params.getPaySettings(), params.getGameId(), params.getGameVersion());
        showTitle();
    }

    /**
     * Delivers an ErrorResult carrying the message to the activity, instead of showing a dialog on
     * this screen.
     */
    private void showMessage(String message) {
        new ErrorResult(message, false).deliver(activity);
    }

    @Override
    public boolean onBackPressed() {
        // CancelResult is delivered before the base back handling runs.
        cancelPayment();
        return super.onBackPressed();
    }

    private void showLoadingView() {
        activity.setContentView(RIdentifier.LayoutRes.loading);
        activity.findViewById(RIdentifier.IdRes.loadingBackground).startAnimation(AnimationUtils.loadAnimation(activity, RIdentifier.AnimRes.loadingRotate));
    }

    /**
     * Reached on first focus and again after a login through LoginAuthCallback. It opens a new
     * store on each call, so it reads current tokens.
     */
    final void checkPayment() {
        LocalStore store = new LocalStore(activity, params.getGameId());
        UserInfo userInfo = store.userInfoStore().load();
        Account account = store.accountStore().getAccount(params.payCode.getUserId());
        // If the account is missing or has no token, there are two cases. When the order's payer
        // has loginType 2 and the store holds any type-2 account, a notice is shown, and OK gives
        // FinishResult. Otherwise a confirm dialog offers login or cancel.
        if ((account == null) || (TextUtils.isEmpty(account.token))) {
            if ((params.payCode instanceof ScanPayArgs.OrderCode) && (((ScanPayArgs.OrderCode) params.payCode).order.payer.loginType == 2)
                    && store.accountStore().getAccountsOfType(2).size() > 0) {
                new DialogHelper(activity).showNotice(resources.getString(RIdentifier.StringRes.scancodeErrNoPayGuest), resources.getString(RIdentifier.StringRes.ok),
                        new GuestNoticeClickListener(this));
                return;
            }
            new DialogHelper(activity).showConfirm(resources.getString(RIdentifier.StringRes.scancodePayNoAccount), resources.getString(RIdentifier.StringRes.ok),
                    new LoginDialogClickListener(this), resources.getString(RIdentifier.StringRes.cancel), new LoginCancelClickListener(this), false);
            return;
        }
        // An order code pays with the order id, the stored clientId and the account. A redirect
        // code only delivers RedirectResult, and any other code type does nothing.
        if (params.payCode instanceof ScanPayArgs.OrderCode) {
            payment.pay(((ScanPayArgs.OrderCode) params.payCode).order.orderId, userInfo.clientId, account, 1, new PaymentResultCallback());
        } else {
            if (params.payCode instanceof ScanPayArgs.RedirectCode) {
                new RedirectResult().deliver(activity);
            }
        }
    }

    private void cancelPayment() {
        new CancelResult().deliver(activity);
    }

    /**
     * 返回结果页
     */
    final void openResultPage() {
        new FinishResult().deliver(activity);
    }


    private void showTitle() {
        super.setTitleText(activity.getResources().getString(RIdentifier.StringRes.pay));
    }
}
