/*
 * Wraps the SMS code field with a send button whose clicks run the given send listener.
 * startCountdown starts a timer on the button, makes it unclickable and switches its text color.
 * When the timer finishes, CountdownStopCallback calls stopCountdown, which stops the timer, makes
 * the button clickable again, restores the other color and relabels it with the send-again string.
 */
package com.netease.mpay.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.skin.SkinManager;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

public class CodeInputWidget extends EditTextHelper {
    private TextView sendButton;
    private ResourceCompat.CountdownTimer countdownTimer;

    private Resources resources;

    public CodeInputWidget(Context context, View shell, View.OnClickListener sendSmsListener, View.OnClickListener deleteListener) {
        super((EditText) shell.findViewById(RIdentifier.id.loginSms), shell.findViewById(RIdentifier.id.delete), deleteListener);

        // Kept so stopCountdown can look up the send-again string.
        resources = shell.getResources();
        sendButton = (TextView) shell.findViewById(RIdentifier.id.loginGetSms);
        sendButton.setClickable(true);
        // With no listener the button is still clickable but a click does nothing.
        if (sendSmsListener != null) {
            sendButton.setOnClickListener(sendSmsListener);
        }

        countdownTimer = new ResourceCompat.CountdownTimer(
                sendButton, 60, 1, new CountdownStopCallback(CodeInputWidget.this, context)
        );
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startCountdown(Context context) {
        countdownTimer.start();
        sendButton.setClickable(false);
        SkinManager.getInstance(context).setTextColor(sendButton, RIdentifier.color.fontH6);
    }

    public void stopCountdown(Context context) {
        countdownTimer.stop();
        sendButton.setClickable(true);
        SkinManager.getInstance(context).setTextColor(sendButton, RIdentifier.color.selectorFontH15);
        sendButton.setText(resources.getString(RIdentifier.string.sendAgain));
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }
}
