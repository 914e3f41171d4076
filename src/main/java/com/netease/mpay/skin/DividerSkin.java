/*
 * Replaces a view's divider with a skinned color or drawable, looked up through SkinManager by the
 * attribute's resource id. It handles both value types the same way BackgroundSkin does, but
 * always sets the value through SkinViewUtils.setDivider.
 */
package com.netease.mpay.skin;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dodola.rocoo.Hack;

public class DividerSkin extends SkinAttribute{
    public DividerSkin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applySkin(View view) {
        if ("color".equals(this.attrValueTypeName)) {

            // As in BackgroundSkin, a looked-up color of -1 (opaque white) leaves the divider
            // unchanged.
            if (SkinManager.ensureInstance().getColor(attrValueRefId) == -1) {
                return;
            }
            if (view != null)
                SkinViewUtils.setDivider(view, new ColorDrawable(SkinManager.ensureInstance().getColor(attrValueRefId)));
        } else if ("drawable".equals(this.attrValueTypeName)) {

            Drawable drawable = SkinManager.ensureInstance().getDrawable(attrValueRefId);

            if (drawable == null) {
                return;
            }
            if (view != null) {
                // Padding is captured before the divider is set and restored after it, so the view
                // keeps the padding it was inflated with.
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = view.getPaddingTop();
                int paddingRight = view.getPaddingRight();
                int paddingBottom = view.getPaddingBottom();
                SkinViewUtils.setDivider(view, drawable);
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }
}
