/*
 * Listener for the online-account web page opened by OnlineAccountClickListener. Success and
 * failure both finish the login step with the same LoginSuccessResult built from the parent's
 * session id and response, so the page's outcome does not change the login result and the failure
 * message is ignored.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerCallbacks;

class OnlineAccountCallback implements ServerCallbacks.Listener {
    final OnlineAccountClickListener parent;

    OnlineAccountCallback(OnlineAccountClickListener parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess() {
        parent.manager.finishLoginStep(parent.activity, parent.loginParams, new com.netease.mpay.params.LoginSuccessResult(
                parent.sessionId, parent.responseData), parent.requestCode, parent.resultCallback);
    }

    @Override
    public void onFailure(String errorMsg) {
        parent.manager.finishLoginStep(parent.activity, parent.loginParams, new com.netease.mpay.params.LoginSuccessResult(
                parent.sessionId, parent.responseData), parent.requestCode, parent.resultCallback);
    }
}
