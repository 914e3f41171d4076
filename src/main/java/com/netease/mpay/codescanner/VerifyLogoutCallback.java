/*
 * Runs when the error handling for a failed token check is dismissed. A logout error clears the
 * selected account's in-memory token and starts a full login through loginWithAccount right away,
 * without the confirm dialog LogoutCallback shows. Other errors only show the message.
 */
package com.netease.mpay.codescanner;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthLoginManager;
import com.netease.mpay.task.core.error.ErrorCode;

class VerifyLogoutCallback implements AuthLoginManager.DismissCallback {
    final VerifyCallback parent;
    final ErrorCode code;
    final String message;

    VerifyLogoutCallback(VerifyCallback parent, ErrorCode code, String message) {
        this.parent = parent;
        this.code = code;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        if (ErrorCode.ERR_LOGOUT == code) {
            parent.parent.presenter.selectedAccount.token = null;
            parent.parent.presenter.loginWithAccount(parent.parent.presenter.selectedAccount);
            return;
        }
        parent.parent.presenter.showMessage(message);
    }
}
