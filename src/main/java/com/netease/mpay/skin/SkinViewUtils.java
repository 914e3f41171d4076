/*
 * Static setters that put a resolved drawable, color or size on a view. Each checks the view's
 * class first and does nothing when the view lacks that property, so a skin value can be offered
 * to any view without the caller checking its type.
 */
package com.netease.mpay.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Sets a skin value on a view when the view has that property; other views are left alone.
 */
public class SkinViewUtils {

    /**
     * No class check here, since every View has a background.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setSrc(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    /**
     * Spinner and AutoCompleteTextView name their popup background differently, so each gets its
     * own setter; other views are skipped.
     */
    public static void setPopupBackground(View view, Drawable drawable) {
        if (view instanceof Spinner) {
            ((Spinner) view).setPopupBackgroundDrawable(drawable);
        } else if (view instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) view).setDropDownBackgroundDrawable(drawable);
        }
    }

    public static void setDivider(View view, Drawable drawable) {
        if (view instanceof ListView) {
            ((ListView) view).setDivider(drawable);
        }
    }

    /**
     * side: 0 left, 1 top, 2 right, 3 bottom; the other compound drawables stay.
     */
    private static void setCompound(View view, Drawable drawable, int side) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The array holds the left, top, right and bottom drawables. Only the given side is
            // swapped, then all four are set again, each sized to its intrinsic bounds.
            Drawable[] drawables = textView.getCompoundDrawables();
            drawables[side] = drawable;
            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    public static void setDrawableLeft(View view, Drawable drawable) {
        setCompound(view, drawable, 0);
    }

    public static void setDrawableTop(View view, Drawable drawable) {
        setCompound(view, drawable, 1);
    }

    public static void setDrawableRight(View view, Drawable drawable) {
        setCompound(view, drawable, 2);
    }

    public static void setDrawableBottom(View view, Drawable drawable) {
        setCompound(view, drawable, 3);
    }

    /**
     * The int is used as raw pixels (COMPLEX_UNIT_PX), not sp: 36 gives a 36 px text size whatever
     * the display density.
     */
    public static void setTextSize(View view, int pixelSize) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
        }
    }

    /**
     * This overload takes a ColorStateList, so state-dependent colors such as pressed or disabled
     * are kept; the int overload below sets one color for all states.
     */
    public static void setTextColor(View view, ColorStateList colors) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(colors);
        }
    }

    public static void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public static void setTextColorHint(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setHintTextColor(color);
        }
    }
}
