/*
 * Maps XML attribute names to the SkinAttribute subclass that can reskin them. During inflation,
 * isSkinAttr filters the attribute names. createAttr then builds the handler and copies the
 * resource details into it, or returns null for any name it does not handle.
 */
package com.netease.mpay.skin;

public class SkinAttrFactory {

    public static SkinAttribute createAttr(String attrName, int attrValueRefId, String attrValueRefName,
            String resTypeName) {
        SkinAttribute skinAttr = null;
        if ("background".equals(attrName) || "src".equals(attrName) || "popupBackground".equals(attrName) ||
                "drawableBottom".equals(attrName) || "drawableTop".equals(attrName) ||
                "drawableLeft".equals(attrName) || "drawableRight".equals(attrName)) {
            skinAttr = new BackgroundSkin();
        } else if ("textColor".equals(attrName) || "textColorHint".equals(attrName)) {
            skinAttr = new TextSkin();
        } else if ("divider".equals(attrName)) {
            skinAttr = new DividerSkin();
        } else if ("textSize".equals(attrName)|| "text".equals(attrName)) {
            skinAttr = new DimenSkin();
        } else if("textCursorDrawable".equals(attrName)) {
            skinAttr = new CursorDrawableSkin();
        } else {
            // Any other name returns null here, "style" included. SkinLayoutFactory expands a
            // style into its single attributes before calling this.
            return null;
        }
        // resTypeName becomes attrValueTypeName, such as "color" or "drawable". Each applySkin
        // checks this value before it acts.
        skinAttr.attrName = attrName;
        skinAttr.attrValueRefId = attrValueRefId;
        skinAttr.attrValueRefName = attrValueRefName;
        skinAttr.attrValueTypeName = resTypeName;
        return skinAttr;
    }

    public static boolean isSkinAttr(String attrName) {
        // Only the drawable names and "style" are trimmed before matching, so the other names must
        // match exactly. A null attrName throws a NullPointerException at the first trim.
        return "background".equals(attrName.trim()) || "src".equals(attrName.trim())
                || "popupBackground".equals(attrName.trim())
                || "drawableTop".equals(attrName.trim())
                || "drawableLeft".equals(attrName.trim())
                || "drawableRight".equals(attrName.trim())
                || "drawableBottom".equals(attrName.trim()) || "style".equals(attrName.trim())
                || "textColor".equals(attrName) || "textColorHint".equals(attrName)
                || "divider".equals(attrName) || "textSize".equals(attrName) ||
                "text".equals(attrName) || "textCursorDrawable".equals(attrName);
    }
}
