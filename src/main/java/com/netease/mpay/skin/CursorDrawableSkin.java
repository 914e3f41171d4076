/*
 * Skins a text field's cursor with a drawable resource, looked up through the shared SkinManager.
 */
package com.netease.mpay.skin;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

/**
 * Applies the skin's drawable to a text field's cursor (Android 10 and later).
 */
public class CursorDrawableSkin extends SkinAttribute {
    @Override
    public void applySkin(View view) {
        // Only drawable values on TextViews apply; setTextCursorDrawable needs API 29 (Q), so
        // older devices keep their cursor.
        if ("drawable".equals(attrValueTypeName) && view instanceof TextView
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable drawable = SkinManager.ensureInstance().getDrawable(attrValueRefId);
            if (drawable != null) {
                ((TextView) view).setTextCursorDrawable(drawable);
            }
        }
    }
}
