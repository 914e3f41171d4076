/*
 * Hooks into layout inflation so that views whose XML holds skinnable resource references are
 * created here and reskinned straight away. onCreateView collects SkinAttribute objects from
 * reference-valued attributes and expands a style attribute into its single attributes. It then
 * hands them, together with a ViewBuilder, to a SkinViewApplier. The view is built only when at
 * least one skin attribute was found. Otherwise, and whenever the default skin is active, null is
 * returned so the inflater creates the view itself.
 */
package com.netease.mpay.skin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.SkinConfig;
import com.netease.mpay.ErrorLog;

import java.util.ArrayList;
import java.util.List;

public class SkinLayoutFactory implements LayoutInflater.Factory {
    /**
     * Defers view creation so that a view is built only when there is something to skin.
     */
    interface ViewProvider{
        View createView();
    }

    /**
     * Pairs a framework attribute id with the name that SkinAttrFactory expects for it.
     */
    private class AttrPair {
        AttrPair(int attrId, String attrName){
            this.attrId = attrId;
            this.attrName = attrName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        int attrId;
        String attrName;
    }
    /**
     * Creates the view for one inflated tag and keeps it in view. getView returns null until
     * createView has run and succeeded.
     */
    class ViewBuilder implements ViewProvider {
        public ViewBuilder(String viewName, Context context, AttributeSet attrs){
            this.viewName = viewName;
            this.context = context;
            this.attrs = attrs;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public View createView() {
            try {
                // A name without a dot is a framework short name. "View" alone is tried under
                // android.view., and then the android.widget. and android.webkit. prefixes are
                // tried. A qualified name is used unchanged.
                if (-1 == viewName.indexOf('.')) {
                    if("View".equals(viewName)){
                        view  = LayoutInflater.from(context).createView(viewName, "android.view.", attrs);
                    }

                    if (view == null) {
                        view = LayoutInflater.from(context).createView(viewName, "android.widget.", attrs);
                    }

                    if (view == null) {
                        view = LayoutInflater.from(context).createView(viewName, "android.webkit.", attrs);
                    }
                }
                else {
                    view = LayoutInflater.from(context).createView(viewName, null, attrs);
                }
            }
            catch (Exception e){
                // A lookup that throws, for example for an unknown class, leaves view null, and
                // onCreateView then returns null to the inflater.
                ErrorLog.log(e);
                view = null;
            }

            // TextViews and their subclasses get the typeface from the skin package, when one was
            // loaded.
            if(view != null && (view instanceof TextView)){
                if(SkinManager.ensureInstance().mCurrentTypeface != null){
                    ((TextView)view).setTypeface(SkinManager.ensureInstance().mCurrentTypeface);
                }
            }

            return view;
        }

        public View getView(){
            return view;
        }

        private String viewName;
        private Context context;
        private AttributeSet attrs;
        private View view;
    }

    public SkinLayoutFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public static SkinAttribute createSkinAttr(Context context, String attrName, int attrValueRefId){
        // Reads the reference's entry and type names from the app's own resources and passes them
        // to SkinAttrFactory. An unknown id, such as 0, throws NotFoundException, which is
        // swallowed here, so the result is null, as it is for an unsupported name.
        SkinAttribute skinAttribute = null;
        try {
            skinAttribute = SkinAttrFactory.createAttr(attrName, attrValueRefId,
                    context.getResources().getResourceEntryName(attrValueRefId),
                    context.getResources().getResourceTypeName(attrValueRefId));
        }
        catch (NumberFormatException | Resources.NotFoundException e){

        }
        return skinAttribute;
    }
    // Reads the skinnable attributes defined by the given style resource.
    private void collectStyleAttrs(Context context, @Nullable List attrs, int defStyleAttr){
        // Zero means there is no style, so there is nothing to read.
        if(defStyleAttr == 0) return;

        AttrPair[] targetIds = new AttrPair[] {
                new AttrPair(android.R.attr.textColor, "textColor"),
                new AttrPair(android.R.attr.background, "background"),
                new AttrPair(android.R.attr.src, "src"),
                new AttrPair(android.R.attr.divider, "divider"),
                new AttrPair(android.R.attr.textColorHint, "textColorHint"),
                new AttrPair(android.R.attr.popupBackground, "popupBackground"),
                new AttrPair(android.R.attr.textCursorDrawable, "textCursorDrawable"),
                new AttrPair(android.R.attr.textSize, "textSize")
        };

        for (AttrPair attrPair : targetIds) {
            // Each attribute is queried on its own with a single-entry TypedArray, which is
            // recycled after each pass.
            TypedArray ta = context.obtainStyledAttributes(defStyleAttr, new int[]{attrPair.attrId});
            if (ta.getIndexCount() > 0) {
                // Only a resource reference yields a non-zero id. A literal value in the style,
                // such as a hex color, gives 0 and is skipped.
                int resId = ta.getResourceId(0, 0);
                if (resId != 0) {
                    SkinAttribute skinAttr = createSkinAttr(context, attrPair.attrName, resId);
                    if (skinAttr != null) {
                        attrs.add(skinAttr);
                    }
                }
            }
            ta.recycle();
        }
    }
    public static void install(LayoutInflater layoutInflater, SkinLayoutFactory factory) {
        // An inflater that already has a factory is left alone, because LayoutInflater lets its
        // factory be set only once.
        if (layoutInflater.getFactory() == null) {
            layoutInflater.setFactory(factory);
        }
    }

    /**
     * Always returns true, so onCreateView's result depends only on whether the view was built.
     */
    private boolean collectAttrs(Context context, AttributeSet attrs, ViewProvider viewProvider) {
        SkinViewApplier skinViewApplier = null;
        List<SkinAttribute> skinAttributes = new ArrayList<SkinAttribute>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            // Only references count. In compiled XML these appear as "@" followed by the decimal
            // resource id, so literal values and "?" theme references are ignored.
            if(SkinAttrFactory.isSkinAttr(attrName) && attrValue.startsWith("@")){
                try {
                    // A "style" value is not parsed here. The style resource comes from
                    // getStyleAttribute instead.
                    if(TextUtils.equals(attrName, "style")){
                        collectStyleAttrs(context, skinAttributes, attrs.getStyleAttribute());
                    }
                    else{
                        // The digits after "@" are parsed as the id. A non-numeric reference
                        // throws NumberFormatException, which is caught below, and that attribute
                        // is skipped.
                        SkinAttribute skinAttribute = createSkinAttr(context, attrName, Integer.parseInt(attrValue.substring(1)));
                        if(skinAttribute != null){
                            skinAttributes.add(skinAttribute);
                        }
                    }
                }
                catch (NumberFormatException e){
                }
                catch (Resources.NotFoundException e){

                }
            }
        }
        // The applier builds the view through the provider and applies each attribute in the order
        // they were collected. With no attributes, the view is never built.
        if(!skinAttributes.isEmpty()){
            skinViewApplier = new SkinViewApplier();
            skinViewApplier.attrs = skinAttributes;
            skinViewApplier.applySkins(viewProvider);
        }

        return true;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // With the default skin nothing is intercepted, and the inflater builds every view
        // normally.
        if(SkinConfig.isDefaultSkin){
            return null;
        }

        ViewBuilder viewProvider = new ViewBuilder(name, context, attrs);
        boolean stop = collectAttrs(context, attrs, viewProvider);
        return stop ? viewProvider.getView(): null;
    }
}
