package com.netease.mpay;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.CancelResult;
import com.netease.mpay.task.core.error.ErrorCode;

/**
 * The login screens' name for BasePresenter: their params are a LoginArgs model (createModel).
 */
public abstract class ActivityController extends BasePresenter {
    public ActivityController(FragmentActivity host) {
        super(host);
    }

    protected abstract BaseArgs createModel(Intent intent);

    public abstract LoginArgs getLoginModel();

    @Override
    protected BaseArgs parseArgs(Intent intent) {
        return createModel(intent);
    }

    /**
     * Shows a task's failure message. The third argument is null at every caller.
     */
    void showError(ErrorCode code, String message, Object unused) {
        toast(message);
    }

    /**
     * Ends the screen with a result code of its own, telling the launcher the login mode.
     */
    void returnResult(int resultCode, boolean loginMode) {
        activity.setResult(resultCode, new Intent().putExtra("loginMode", loginMode));
        activity.finish();
    }

    void goBack() {
        activity.onBackPressed();
    }

    /**
     * Ends the screen without a login; the caller's callback hears that the dialog is done.
     */
    void cancel() {
        AuthLoginManager.getInstance().notifyDialogFinished(getLoginModel().params.callback);
        close();
    }

    void close() {
        new CancelResult().deliver(activity);
    }
}
