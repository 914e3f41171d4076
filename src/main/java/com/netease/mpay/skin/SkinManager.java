/*
 * Holds the process-wide skin state: the application context, the loaded skin package and its
 * typeface. It also resolves resources against that state. Each getter takes an id from the app's
 * own resources, reads its entry name, and looks up the resource with the same name and type in
 * the skin package. Except for getDrawable, it falls back to the app's resource when no package is
 * loaded or the skin lacks the entry. The getters read the context stored by getInstance or init,
 * so one of those must have run with a non-null context before any lookup.
 */
package com.netease.mpay.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.ErrorLog;
import com.netease.mpay.SkinConfig;
import com.netease.mpay.widget.ResourceCompat;

public class SkinManager {
    public static final String MPAY_SKIN_DEFAULT = "default";


    private Context context;
    private SkinLoader.SkinPackage skinPackage;
    private SkinLoader skinLoader;
    private String skinName = null;
    public Typeface mCurrentTypeface = null;

    public SkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the shared instance without setting a context. The skin attribute classes use it
     * during inflation.
     */
    protected static synchronized SkinManager ensureInstance(){
        if(instance == null){
            instance = new SkinManager();
        }

        return instance;
    }

    public static synchronized SkinManager getInstance(Context context){
        instance = ensureInstance();

        // The first non-null context is kept, and its application context is preferred when one
        // exists.
        if(instance.context == null && context != null){
            Context appContext = context.getApplicationContext();
            if(appContext != null){
                instance.context = appContext;
            }
            else{
                instance.context = context;
            }
        }

        return instance;
    }
    private static SkinManager instance = null;

    int getColor(int resId){
        int color;
        if (skinPackage == null || skinPackage.resources == null ||
                skinPackage.packageName == null) {
            color = ResourceCompat.getColor(context.getResources(), resId);
        } else {
            // Example: for an app color named "btn_text", the skin's "btn_text" color is used. If
            // the skin lacks it, getIdentifier gives 0, reading id 0 throws NotFoundException, and
            // the app's own color is returned.
            String entryName = context.getResources().getResourceEntryName(resId);
            int targetResId = skinPackage.resources.getIdentifier(entryName, "color", skinPackage.packageName);
            try{
                color = ResourceCompat.getColor(skinPackage.resources, targetResId);
            }
            catch (Resources.NotFoundException e){
                color = ResourceCompat.getColor(context.getResources(), resId);
            }
        }
        return color;
    }

    /**
     * Works the same way as getColor but for color state lists. setTextColor falls back to
     * getColor when this returns null.
     */
    ColorStateList getColorStateList(int resId) {
        ColorStateList colorStateList;
        if (skinPackage == null || skinPackage.resources == null ||
                skinPackage.packageName == null) {
            colorStateList = ResourceCompat.getColorStateList(context.getResources(), resId);
        } else {
            String entryName = context.getResources().getResourceEntryName(resId);
            int targetResId = skinPackage.resources.getIdentifier(entryName, "color", skinPackage.packageName);
            try{
                colorStateList = ResourceCompat.getColorStateList(skinPackage.resources, targetResId);
            }
            catch (Resources.NotFoundException e){
                colorStateList = ResourceCompat.getColorStateList(context.getResources(), resId);
            }
        }
        return colorStateList;
    }

    @Nullable
    Typeface loadTypeface(){
        try{
            if (skinPackage == null || skinPackage.resources == null ||
                    skinPackage.packageName == null) {
                return null;
            }
            else{
                // The typeface is read from fonts/font.ttf in the skin package's assets. Any
                // failure, such as a missing file, is logged and gives null.
                return Typeface.createFromAsset(skinPackage.resources.getAssets(), "fonts/font.ttf");
            }
        }
        catch (Exception e){
            ErrorLog.log(e);
            return null;
        }
    }

    @Nullable
    public Drawable  getDrawable(int resId){
        Drawable drawable = null;
        if (skinPackage == null || skinPackage.resources == null ||
                skinPackage.packageName == null) {
        } else {
            String entryName = context.getResources().getResourceEntryName(resId);
            int targetResId = skinPackage.resources.getIdentifier(entryName, "drawable", skinPackage.packageName);
            try {
                drawable = ResourceCompat.getDrawable(skinPackage.resources, targetResId);
            }catch (Resources.NotFoundException e){

            }
        }
        return drawable;
    }

    public int getPixelSize(int resId){
        int pixelSize = 0;
        if (skinPackage == null || skinPackage.resources == null ||
                skinPackage.packageName == null) {
            pixelSize = context.getResources().getDimensionPixelSize(resId);
        } else {
            String entryName = context.getResources().getResourceEntryName(resId);
            int targetResId = skinPackage.resources.getIdentifier(entryName, "dimen", skinPackage.packageName);
            try{
                pixelSize = skinPackage.resources.getDimensionPixelSize(targetResId);
            }
            catch (Resources.NotFoundException e){
                // If the skin lacks the dimension, the app's own dimension is used. That lookup
                // can still throw when the id is unknown.
                pixelSize = context.getResources().getDimensionPixelSize(resId);
            }
        }
        return pixelSize;
    }

    public void init(Context context, String skinPackageName) {
        // This flag is set on every call, even when the name repeats, so it always reflects the
        // last name passed in. An empty name or "default" stops the layout factory from
        // intercepting.
        SkinConfig.isDefaultSkin = TextUtils.isEmpty(skinPackageName) || TextUtils.equals(skinPackageName, MPAY_SKIN_DEFAULT);

        if(this.context == null && context != null){
            Context appContext = context.getApplicationContext();
            if(appContext != null){
                this.context = appContext;
            }
            else{
                this.context = context;
            }
        }

        // A null name stops here, and repeating the current name keeps the loaded package. Any
        // other name, even an empty one, replaces the loader, the package and the typeface.
        if (skinPackageName == null ||  TextUtils.equals(skinPackageName, skinName))
            return;

        skinName = skinPackageName;
        skinLoader = new SkinLoader(this.context, skinPackageName);
        skinPackage = skinLoader.load();
        // The typeface is reloaded along with the package, so TextViews inflated after this call
        // pick up the new one.
        mCurrentTypeface = loadTypeface();
    }

    public void setTextColor(View view, int resId){
        // A state list is preferred so that per-state colors are kept. The single color is used
        // only when no state list comes back.
        ColorStateList colorStateList = getColorStateList(resId);
        if(colorStateList != null){
            SkinViewUtils.setTextColor(view, colorStateList);
        }
        else{
            SkinViewUtils.setTextColor(view, getColor(resId));
        }
    }
}
