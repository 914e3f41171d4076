/*
 * Applies a skinned color or drawable to a drawable-bearing attribute of a view, such as its
 * background, image source, popup background or a compound drawable. The value is looked up
 * through the shared SkinManager by the attribute's own resource id. applyDrawable then picks the
 * SkinViewUtils setter that matches the attribute name.
 */
package com.netease.mpay.skin;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.dodola.rocoo.Hack;

public class BackgroundSkin extends SkinAttribute {

    public BackgroundSkin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applySkin(View view) {
        if ("color".equals(this.attrValueTypeName)) {

            // A color of -1 is 0xFFFFFFFF, which is opaque white. It ends the call without
            // changing the view.
            if (SkinManager.ensureInstance().getColor(attrValueRefId) == -1) {
                return;
            }

            if (view != null)
                applyDrawable(view, new ColorDrawable(SkinManager.ensureInstance().getColor(attrValueRefId)), attrName);
        } else if ("drawable".equals(this.attrValueTypeName)) {

            // getDrawable returns null when no skin package is loaded or the skin lacks the entry.
            // The view then keeps its current drawable.
            Drawable drawable = SkinManager.ensureInstance().getDrawable(attrValueRefId);

            if (drawable == null) {
                return;
            }
            if (view != null) {
                // Padding is saved first and restored afterwards, because setting a background can
                // replace the view's padding with the drawable's own padding.
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = view.getPaddingTop();
                int paddingRight = view.getPaddingRight();
                int paddingBottom = view.getPaddingBottom();
                applyDrawable(view, drawable,attrName);
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    public void applyDrawable(View view, Drawable drawable, String attrName) {
        // Names are trimmed before they are compared, and a name that matches none of the seven
        // branches changes nothing.
        if (TextUtils.isEmpty(attrName)) {
            return;
        }

        if (attrName.trim().equals("popupBackground")) {
            SkinViewUtils.setPopupBackground(view, drawable);
        } else if (attrName.trim().equals("src")) {
            SkinViewUtils.setSrc(view, drawable);
        } else if (attrName.trim().equals("drawableBottom")) {
            SkinViewUtils.setDrawableBottom(view, drawable);
        } else if (attrName.trim().equals("drawableTop")) {
            SkinViewUtils.setDrawableTop(view, drawable);
        } else if (attrName.trim().equals("background")) {
            SkinViewUtils.setBackground(view, drawable);
        } else if (attrName.trim().equals("drawableLeft")) {
            SkinViewUtils.setDrawableLeft(view, drawable);
        } else if (attrName.trim().equals("drawableRight")) {
            SkinViewUtils.setDrawableRight(view, drawable);
        }
    }
}
