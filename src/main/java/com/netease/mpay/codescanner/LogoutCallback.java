/*
 * Runs when the error handling started by handleLoginFailure is dismissed. It uses the error code
 * and message captured when the login failed.
 */
package com.netease.mpay.codescanner;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthLoginManager;
import com.netease.mpay.task.core.error.ErrorCode;

/**
 * 错误处理结束后：账号已登出时清除令牌并询问是否重新登录，否则显示错误信息
 */
class LogoutCallback implements AuthLoginManager.DismissCallback {
    final AccountSelectPresenter presenter;
    final ErrorCode code;
    final String message;

    LogoutCallback(AccountSelectPresenter presenter, ErrorCode code, String message) {
        this.presenter = presenter;
        this.code = code;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        if (ErrorCode.ERR_LOGOUT == code) {
            // The account is stored in logoutAccount before its in-memory token is cleared. With
            // no token, a later tap on the action button takes the loginWithAccount path instead
            // of TokenLoginTask.
            presenter.logoutAccount = presenter.selectedAccount;
            presenter.selectedAccount.token = null;
            presenter.showConfirmDialog(message);
            return;
        }
        presenter.showMessage(message);
    }
}
