/*
 * Fills a code-entry page. bindContent sets a prompt containing the host's masked code, creates
 * the code field and wires three controls to listeners that call back into the host as
 * ActionPageListener. One ActionConfirmClickListener instance serves both the field and the aI
 * control, so either one submits the field's text through onCodeEntered.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.PhoneMasker;
import com.netease.mpay.widget.RIdentifier;

public class ActionPage extends BaseView {
    PasswordFieldWidget smsCodeField;

    public interface ActionPageListener {
        void onCodeEntered(String code);

        void onConfirm();

        void onCancel();

        String getCode();
    }

    public ActionPage(Activity activity, ActionPageListener actionPageListener) {
        super(activity, activity.findViewById(RIdentifier.f.cv), actionPageListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindContent() {
        ((TextView) this.rootView.findViewById(RIdentifier.f.ag)).setText(this.activity.getString(RIdentifier.h.ac, PhoneMasker.mask(((ActionPageListener) this.host).getCode())));
        ActionConfirmClickListener actionConfirmClickListener = new ActionConfirmClickListener(this);
        // The confirm listener is created before this field exists, but it reads the field only on
        // click, after this assignment.
        this.smsCodeField = new PasswordFieldWidget(this.rootView.findViewById(RIdentifier.f.cL), actionConfirmClickListener);
        this.rootView.findViewById(RIdentifier.f.aI).setOnClickListener(actionConfirmClickListener);
        // The dt control calls onConfirm, which takes no code, unlike the aI control.
        this.rootView.findViewById(RIdentifier.f.dt).setOnClickListener(new ActionSecondaryClickListener(this));
        this.rootView.findViewById(RIdentifier.f.E).setOnClickListener(new ActionCancelClickListener(this));
    }
}
