/*
 * Password field with a show/hide toggle built from two eye icons. The closed-eye icon reveals the
 * text and the open-eye icon masks it. setPasswordVisible shows the icon for the opposite action
 * and switches the transformation method. The field starts masked.
 */
package com.netease.mpay.view;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public class PasswordFieldWidget extends EditTextHelper {
    public PasswordFieldWidget(View shell, View.OnClickListener deleteListener) {
        super((EditText) shell.findViewById(RIdentifier.id.input), shell.findViewById(RIdentifier.id.delete), deleteListener);

        View eyeClose = shell.findViewById(RIdentifier.id.iconEyeClose);
        View eyeOpen = shell.findViewById(RIdentifier.id.iconEyeOpen);
        eyeClose.setOnClickListener(new ShowPasswordClick(this, eyeClose, eyeOpen));
        eyeOpen.setOnClickListener(new HidePasswordClick(this, eyeClose, eyeOpen));

        setPasswordVisible(editText, eyeClose, eyeOpen, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * showIcon is the icon that reveals and hideIcon the one that masks; after the call exactly
     * one of them is visible.
     */
    final void setPasswordVisible(EditText editText, View showIcon, View hideIcon, boolean visible) {
        if (visible) {
            showIcon.setVisibility(View.GONE);
            hideIcon.setVisibility(View.VISIBLE);

            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showIcon.setVisibility(View.VISIBLE);
            hideIcon.setVisibility(View.GONE);

            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end once the transformation changes, so further typing
        // appends.
        editText.setSelection(editText.getText().length());
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }
}
