package com.netease.mpay.skin;

import android.view.View;

/**
 * One skinnable attribute of a view: its name and the resource it refers to, by id, entry name
 * and type ("color", "drawable", "dimen").
 */
public abstract class SkinAttribute {
    String attrName;
    int attrValueRefId;
    String attrValueRefName;
    String attrValueTypeName;

    /**
     * The view may be null when building it failed.
     */
    public abstract void applySkin(View view);
}
