/*
 * Handles the confirm button of the uplink SMS dialog. On click it sends the server-given content
 * to the server-given number, using the activity reached through the bind listener's callbacks.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.entity.UplinkSms;
import com.netease.mpay.widget.SmsSender;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final UplinkSms info;
    final MobileBindListener listener;

    ConfirmClickListener(MobileBindListener host, UplinkSms uplink) {
        listener = host;
        info = uplink;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so the send runs for whatever button this listener is
        // attached to.
        SmsSender.send(listener.callbacks.owner.activity, info.number, info.content);
    }
}
