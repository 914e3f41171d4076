/*
 * Holds the skin attributes found for one inflated tag and applies them to its view. The view is
 * built through the provider only when none was set and there is at least one attribute.
 */
package com.netease.mpay.skin;

import android.view.View;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.List;

public class SkinViewApplier {

    public View view;
    public List<SkinAttribute> attrs = new ArrayList<SkinAttribute>();

    public SkinViewApplier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void applySkins(SkinLayoutFactory.ViewProvider viewProvider) {
        if (attrs.isEmpty()) {
           return;
        }

        if(view == null){
            view = viewProvider.createView();
        }
        for (SkinAttribute skinAttr : attrs) {
            // BackgroundSkin, DimenSkin, DividerSkin and TextSkin each return early on a null
            // view, so a failed creation leaves them doing nothing.
            skinAttr.applySkin(view);
        }
    }
}
