/*
 * Attached to the closed-eye icon of PasswordFieldWidget; a tap reveals the password and shows the
 * open-eye icon, which carries HidePasswordClick to undo it.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;

class ShowPasswordClick implements View.OnClickListener {
    final PasswordFieldWidget OWNER;
    final View showIcon;
    final View hideIcon;

    ShowPasswordClick(PasswordFieldWidget owner, View showIcon, View hideIcon) {
        OWNER = owner;
        this.showIcon = showIcon;
        this.hideIcon = hideIcon;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        OWNER.setPasswordVisible(OWNER.editText, showIcon, hideIcon, true);
    }
}
