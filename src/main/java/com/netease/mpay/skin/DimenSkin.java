/*
 * Sets a view's text size to a skinned dimension in pixels, but only when the attribute's value
 * resource is of type dimen.
 */
package com.netease.mpay.skin;

import android.view.View;

import com.dodola.rocoo.Hack;

public class DimenSkin extends SkinAttribute {
    public DimenSkin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applySkin(View view) {
        if ("dimen".equals(this.attrValueTypeName)) {
            int pixelSize = SkinManager.ensureInstance().getPixelSize(this.attrValueRefId);
            // A size of zero or less is skipped, so the view keeps the size it was inflated with.
            if (pixelSize <= 0 || view == null)
                return;
            SkinViewUtils.setTextSize(view, pixelSize);
        }
    }
}
