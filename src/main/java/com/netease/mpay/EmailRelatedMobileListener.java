/*
 * Handles the answer to a query for the mobiles linked to an email. On failure the owner shows the
 * error. On success the panel's select listener gets a mobile to verify, or a message dialog says
 * no phone is bound. The email is kept so it travels with the chosen mobile.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.urslogin.RelatedMobilesResponse;
import com.netease.mpay.task.core.TaskCallback;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.EmailVerifyContract;
import com.netease.mpay.widget.RIdentifier;

class EmailRelatedMobileListener implements TaskCallback {

    final MobileVerifyCallbacks callbacks;
    final EmailVerifyContract.MobileSelectListener listener;
    final String email;

    EmailRelatedMobileListener(MobileVerifyCallbacks host, EmailVerifyContract.MobileSelectListener selectListener, String email) {
        this.callbacks = host;
        this.listener = selectListener;
        this.email = email;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFailure(ErrorCode code, String info) {
        callbacks.owner.showError(code, info, null);
    }

    public void onSuccess(RelatedMobilesResponse list) {
        // With two or more mobiles the code goes to the first one the server lists.
        if (list.mobiles.size() >= 1) {
            listener.onMobileSelected(list.mobiles.get(0), email);
        } else {
            // An empty list ends here without calling the select listener.
            callbacks.owner.dialogHelper.showMessage(callbacks.owner.activity.getResources().getString(RIdentifier.StringRes.ursLoginNoBindPhone));
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The task hands back an untyped result, so a result of any other type makes this cast
        // throw ClassCastException.
        this.onSuccess((RelatedMobilesResponse) result);
    }
}
