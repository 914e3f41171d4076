package com.netease.mpay.view;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

/**
 * Base for the account pages. The host must implement PageListener.
 */
public abstract class AccountPageBase extends BaseView {
    String helpText;
    Resources resources;
    com.netease.mpay.widget.DialogHelper dialogHelper;
    protected String subtitle;
    protected boolean selectable;
    private String title;

    public interface PageListener {
        void onItemSelected(String str);

        void onIconBound(ImageView imageView, int i);
    }

    public AccountPageBase(Activity activity, View view, PageListener pageListener, String str, String str2, boolean z, String str3) {
        super(activity, view, pageListener);
        this.title = str;
        this.subtitle = str2;
        this.selectable = z;
        this.helpText = str3;
        this.dialogHelper = new com.netease.mpay.widget.DialogHelper(activity);
        this.resources = activity.getResources();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void ensureDialog();

    /**
     * The help button is shown and given a listener only when helpText is non-empty. ensureDialog
     * runs last, so subclasses fill their content after the header.
     */
    @Override
    public void bindContent() {
        ((TextView) this.activity.findViewById(RIdentifier.f.bK)).setText(this.title);
        View findViewById = this.activity.findViewById(RIdentifier.f.az);
        if (TextUtils.isEmpty(this.helpText)) {
            findViewById.setVisibility(8);
        } else {
            findViewById.setVisibility(0);
            findViewById.setOnClickListener(new HelpClickListener(this));
        }
        ensureDialog();
    }

    /**
     * i goes to the host's onIconBound. z2 true hides aw, and z shows dA. A click reports str2,
     * which may be null.
     */
    protected void bindItem(View view, int i, String str, boolean z, String str2, boolean z2) {
        ImageView imageView = (ImageView) view.findViewById(RIdentifier.f.bV);
        ((PageListener) this.host).onIconBound(imageView, i);
        ((TextView) view.findViewById(RIdentifier.f.bZ)).setText(str);
        view.findViewById(RIdentifier.f.aw).setVisibility(z2 ? 8 : 0);
        view.findViewById(RIdentifier.f.dA).setVisibility(!z ? 8 : 0);
        view.setOnClickListener(new ItemClickListener(this, str2));
    }
}
