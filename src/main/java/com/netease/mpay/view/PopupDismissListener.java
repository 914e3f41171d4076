/*
 * Relays the PopupWindow's dismiss event to the owning DropListPopup's abstract onDismiss, whether
 * the popup closed through dismiss() or an outside touch.
 */
package com.netease.mpay.view;

import android.widget.PopupWindow;

import com.dodola.rocoo.Hack;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DropListPopup owner;

    PopupDismissListener(DropListPopup o) {
        owner = o;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        owner.onDismiss();
    }
}
