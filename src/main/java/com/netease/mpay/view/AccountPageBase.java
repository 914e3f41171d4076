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
        void onItemSelected(String accountId);

        void onIconBound(ImageView imageView, int loginType);
    }

    public AccountPageBase(Activity activity, View view, PageListener pageListener, String title, String subtitle, boolean selectable, String helpText) {
        super(activity, view, pageListener);
        this.title = title;
        this.subtitle = subtitle;
        this.selectable = selectable;
        this.helpText = helpText;
        this.dialogHelper = new com.netease.mpay.widget.DialogHelper(activity);
        this.resources = activity.getResources();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void bindItems();

    /**
     * The help button is shown and given a listener only when helpText is non-empty. bindItems
     * runs last, so subclasses fill their content after the header.
     */
    @Override
    public void bindContent() {
        ((TextView) this.activity.findViewById(RIdentifier.f.bK)).setText(this.title);
        View helpButton = this.activity.findViewById(RIdentifier.f.az);
        if (TextUtils.isEmpty(this.helpText)) {
            helpButton.setVisibility(View.GONE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(new HelpClickListener(this));
        }
        bindItems();
    }

    /**
     * loginType goes to the host's onIconBound. hideDot true hides the aw dot, and checked shows the
     * dA check. A click reports accountId, which may be null.
     */
    protected void bindItem(View view, int loginType, String name, boolean checked, String accountId, boolean hideDot) {
        ImageView imageView = (ImageView) view.findViewById(RIdentifier.f.bV);
        ((PageListener) this.host).onIconBound(imageView, loginType);
        ((TextView) view.findViewById(RIdentifier.f.bZ)).setText(name);
        view.findViewById(RIdentifier.f.aw).setVisibility(hideDot ? View.GONE : View.VISIBLE);
        view.findViewById(RIdentifier.f.dA).setVisibility(!checked ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new ItemClickListener(this, accountId));
    }
}
