/*
 * SMS verification page for a given phone. bindContent shows the masked phone in the title and
 * builds a CodeInputWidget whose send button requests a code and whose verify button submits the
 * entered text. It also offers cancel and, unless showLock is set, skip. It ends by requesting a
 * code, and the host's onVerified call on the registered CodeResendListener starts the send button
 * countdown.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public class VerifyPage extends BaseView {
    CodeInputWidget codeInput;

    private String phone;
    private boolean showLock;

    /**
     * Host contract; host is cast to this on each use, so the host passed to the constructor must
     * implement it.
     */
    public interface VerifyPageCallback {
        void onCancel();

        void onNext();

        void setCallback(ResendCodePage.ResendStepListener callback);

        void onSubmit(String code);
    }

    public VerifyPage(Activity activity, VerifyPageCallback host,
                      String phone, boolean showLock) {
        super(activity, activity.findViewById(RIdentifier.id.mobileVerify), host);
        this.phone = phone;
        this.showLock = showLock;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registers a new CodeResendListener on every call. SendCodeClick also calls this, so each tap
     * on the send button registers a new one.
     */
    final void requestCode() {
        ((VerifyPageCallback) host).setCallback(new CodeResendListener(this));
    }

    @Override
    public void bindContent() {
        TextView titleText = (TextView) rootView.findViewById(RIdentifier.id.title);
        if (!TextUtils.isEmpty(phone)) {
            titleText.setText(activity.getString(RIdentifier.string.verifySmsTitle, com.netease.mpay.PhoneMasker.mask(phone)));
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        SubmitClick submitClick = new SubmitClick(VerifyPage.this);
        // The send button gets SendCodeClick. submitClick goes to the field widget and is also set
        // on the verify button.
        codeInput = new CodeInputWidget(
                activity, rootView.findViewById(RIdentifier.id.smsEditor), new SendCodeClick(this), submitClick
        );
        codeInput.setHint(activity.getString(RIdentifier.string.ursLoginSmsHint));
        rootView.findViewById(RIdentifier.id.verify).setOnClickListener(submitClick);

        View assist = rootView.findViewById(RIdentifier.id.assist);
        View divider0 = rootView.findViewById(RIdentifier.id.divider);
        View skip = rootView.findViewById(RIdentifier.id.skip);
        assist.setOnClickListener(new CancelClick(this));
        // Example: VerifyPageLauncher passes showLock as !skipVerify, so skipVerify true shows the
        // skip entry and its divider.
        if (showLock) {
            divider0.setVisibility(View.GONE);
            skip.setVisibility(View.GONE);
        } else {
            divider0.setVisibility(View.VISIBLE);
            skip.setVisibility(View.VISIBLE);
            skip.setOnClickListener(new NextClick(this));
        }

        // Called last because the CodeResendListener it registers uses codeInput, which must
        // already be assigned if the host answers at once.
        requestCode();
    }
}
