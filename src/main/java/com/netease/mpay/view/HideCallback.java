package com.netease.mpay.view;

import com.dodola.rocoo.Hack;

/**
 * Tells the field to hide the content under the country popup once the popup has shown.
 */
class HideCallback implements DropListPopup.ShownCallback {
    final PhoneNumberField owner;

    HideCallback(PhoneNumberField phoneNumberField) {
        this.owner = phoneNumberField;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onShown() {
        owner.onExpandedChanged(false);
    }
}
