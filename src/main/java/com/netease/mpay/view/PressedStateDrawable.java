/*
 * Wraps one drawable in a single-layer LayerDrawable that darkens while pressed. Because
 * isStateful returns true, the view passes its state changes in, and onStateChange sets or clears
 * a translucent dark SRC_ATOP color filter.
 */
package com.netease.mpay.view;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.dodola.rocoo.Hack;

public class PressedStateDrawable extends LayerDrawable {
    protected ColorFilter pressedFilter = new PorterDuffColorFilter(0x77333333,
            PorterDuff.Mode.SRC_ATOP);

    public PressedStateDrawable(Drawable drawable) {
        super(new Drawable[]{drawable});
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean pressed = false;
        for (int state : states) {
            if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }

        // Mutates first so the filter does not spread to other drawables that share the same
        // constant state.
        mutate();
        if (pressed) {
            setColorFilter(pressedFilter);
        } else {
            setColorFilter(null);
        }
        invalidateSelf();

        return super.onStateChange(states);
    }
}
