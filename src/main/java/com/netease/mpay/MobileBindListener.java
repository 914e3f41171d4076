/*
 * Listens for the outcome of an SMS code request. On success a toast confirms it and the confirm
 * callback learns the code was sent. On a failure that carries uplink details, a dialog offers to
 * send the SMS from the device, and its confirm button runs ConfirmClickListener. Without uplink
 * details the failure text is toasted.
 */
package com.netease.mpay;

import android.content.res.Resources;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.entity.UplinkSms;
import com.netease.mpay.task.SmsCodeTask;
import com.netease.mpay.view.EmailVerifyContract;
import com.netease.mpay.widget.RIdentifier;

class MobileBindListener implements SmsCodeTask.Listener {

    final MobileVerifyCallbacks callbacks;
    final EmailVerifyContract.ConfirmCallback callback;

    MobileBindListener(MobileVerifyCallbacks host, EmailVerifyContract.ConfirmCallback confirmCallback) {
        this.callbacks = host;
        this.callback = confirmCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSent() {
        callbacks.owner.toast(callbacks.owner.activity.getString(RIdentifier.StringRes.smsSendSuccess));
        callback.onSmsSent();
    }

    @Override
    public void onFailure(String info, UplinkSms uplink) {
        if (uplink != null) {
            Resources resources = callbacks.owner.activity.getResources();
            // The template receives the uplink number first and the content second.
            String smsText = String.format(resources.getString(RIdentifier.StringRes.loginUploadSmsTemplate), uplink.number, uplink.content);
            callbacks.owner.dialogHelper.showDialog(smsText,
                    resources.getString(RIdentifier.StringRes.loginSendCaptcha), new ConfirmClickListener(this, uplink),
                    resources.getString(RIdentifier.StringRes.cancel), null, true);
        } else {
            // On either failure path the confirm callback is not told about the failure.
            callbacks.owner.toast(info);
        }
    }
}
