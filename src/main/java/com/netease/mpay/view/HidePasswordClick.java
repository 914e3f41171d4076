/*
 * Attached to the open-eye icon of PasswordFieldWidget; a tap masks the password again and swaps
 * the icons back, taking the icon roles in the same order as ShowPasswordClick.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;

class HidePasswordClick implements View.OnClickListener {
    final PasswordFieldWidget OWNER;
    final View showIcon;
    final View hideIcon;

    HidePasswordClick(PasswordFieldWidget owner, View showIcon, View hideIcon) {
        this.OWNER = owner;
        this.showIcon = showIcon;
        this.hideIcon = hideIcon;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        OWNER.setPasswordVisible(OWNER.editText, showIcon, hideIcon, false);
    }
}
