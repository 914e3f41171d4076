/*
 * Applies a skinned text color or hint color to a view, but only when the attribute's value
 * resource is a color.
 */
package com.netease.mpay.skin;

import android.text.TextUtils;
import android.view.View;

import com.dodola.rocoo.Hack;

public class TextSkin extends SkinAttribute {
    public TextSkin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applySkin(View view) {
        if ("color".equals(this.attrValueTypeName)) {

            if (view == null || TextUtils.isEmpty(attrName))
                return;

            if (attrName.trim().equals("textColor")) {
                // textColor goes through SkinManager, so a color state list is used when one is
                // available. The hint gets only a single color.
                SkinManager.ensureInstance().setTextColor(view, attrValueRefId);
            } else if (attrName.trim().equals("textColorHint")) {
                SkinViewUtils.setTextColorHint(view, SkinManager.ensureInstance().getColor(attrValueRefId));
            }
        }
    }
}
