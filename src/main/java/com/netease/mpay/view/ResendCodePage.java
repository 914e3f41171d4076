/*
 * SMS code page that lets the user resend a code and shows a countdown. bindContent builds the
 * six-cell code input, the countdown area and the help links, with their visibility chosen by the
 * host's hasPhone and isSecure. requestCode registers a VerifyCallback with the host. When the
 * host calls onVerified the countdown starts and the keyboard opens for the code field, and
 * onFailed brings back the send-again text. Each user action on this page ends in a ResendActions
 * method on the host.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

public class ResendCodePage extends BaseView {
    CodeInputBase codeInput;
    CountdownView countdown;

    /**
     * Host contract; host is cast to this on every use, so the object passed to the constructor
     * must implement it.
     */
    public interface ResendActions {
        boolean isSecure();

        boolean hasPhone();

        String getPhone();

        void setCallback(ResendStepListener listener);

        void onSubmit(String code);

        void onSupportCall();

        void onBack();

        void onFaq();

        void onContact();
    }

    /**
     * Outcome of a code request; the host receives one through setCallback and reports the result
     * on it.
     */
    public interface ResendStepListener {
        void onVerified();

        void onFailed();
    }

    /**
     * Inner class that reads the outer page's activity and host, so it is built in bindContent,
     * after the page exists.
     */
    class CountdownView {
        View timerLayout;
        TextView hintText;
        TextView countText;
        TextView resendText;

        ResourceCompat.CountdownTimer timer;

        CountdownView(View shell) {
            hintText = (TextView) shell.findViewById(RIdentifier.id.smsSendInfo);
            hintText.setText(activity.getString(RIdentifier.string.sendTo, com.netease.mpay.PhoneMasker.mask(((ResendActions) host).getPhone())));

            timerLayout = shell.findViewById(RIdentifier.id.countdown);
            countText = (TextView) shell.findViewById(RIdentifier.id.countdownText);
            resendText = (TextView) shell.findViewById(RIdentifier.id.sendAgain);
            resendText.setOnClickListener(new CountdownResendClick(CountdownView.this, ResendCodePage.this));

            timer = new ResourceCompat.CountdownTimer(
                    countText, 60, 1, new CountdownFinishCallback(CountdownView.this, ResendCodePage.this)
            );
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void showCounting() {
            // Hides the resend text before starting the timer, so only one of the two shows.
            resendText.setVisibility(View.GONE);
            timer.start();
            timerLayout.setVisibility(View.VISIBLE);
        }

        void showResend() {
            timer.stop();
            timerLayout.setVisibility(View.GONE);

            resendText.setText(RIdentifier.string.sendAgain);
            resendText.setVisibility(View.VISIBLE);
        }
    }

    public ResendCodePage(Activity activity, ResendActions host) {
        super(activity, activity.findViewById(RIdentifier.id.mobileSmsLogin), host);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindContent() {
        // codeInput must exist before resetCode runs or a VerifyCallback fires, since both use
        // it.
        codeInput = new ResendCodeInput(this, rootView.findViewById(RIdentifier.id.smsEditor));

        View passLogin = rootView.findViewById(RIdentifier.id.passLogin);
        View divider = rootView.findViewById(RIdentifier.id.selectorDivider);
        // Without a phone the pass-login entry and its divider are shown, and the entry leads to
        // the host's onSupportCall; with a phone both are hidden.
        if (!((ResendActions) host).hasPhone()) {
            divider.setVisibility(View.VISIBLE);
            passLogin.setVisibility(View.VISIBLE);
            passLogin.setOnClickListener(new SupportCallClick(ResendCodePage.this));
        } else {
            divider.setVisibility(View.GONE);
            passLogin.setVisibility(View.GONE);
        }

        rootView.findViewById(RIdentifier.id.assist).setOnClickListener(new ServiceClick(this));

        countdown = new CountdownView(rootView.findViewById(RIdentifier.id.smsSentInfo));

        View regDetail = rootView.findViewById(RIdentifier.id.registrationDetail);
        // Secure hosts hide the registration detail; otherwise its two rule texts are rendered
        // from HTML and open the FAQ and contact actions.
        if (((ResendActions) host).isSecure()) {
            regDetail.setVisibility(View.GONE);
        } else {
            TextView serviceText = (TextView) regDetail.findViewById(RIdentifier.id.serviceRule);
            serviceText.setText(Html.fromHtml(activity.getString(RIdentifier.string.serviceRule)));
            serviceText.setOnClickListener(new FaqClick(this));
            TextView privacyText = (TextView) regDetail.findViewById(RIdentifier.id.privacyRule);
            privacyText.setText(Html.fromHtml(activity.getString(RIdentifier.string.privacyRule)));
            privacyText.setOnClickListener(new ContactClick(this));
        }
    }

    public void resetCode() {
        codeInput.reset();
    }

    /**
     * Each call registers a new VerifyCallback, which reads countdown and codeInput, so
     * bindContent must have run before the host answers.
     */
    public void requestCode() {
        ((ResendActions) host).setCallback(new VerifyCallback(this));
    }
}
