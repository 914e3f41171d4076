package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

/**
 * Reports a collapsed state to the field once the country popup is gone.
 */
class HideCallback implements DropListPopup.DismissCallback {
    final PhoneNumberField owner;

    HideCallback(PhoneNumberField phoneNumberField) {
        this.owner = phoneNumberField;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismissed() {
        owner.onExpandedChanged(false);
    }
}
