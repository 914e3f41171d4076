/*
 * Base for pages that take over an activity's content view and its two header buttons. show()
 * swaps the content to layoutId, looks up the goBack view as bodyView and the cancelLogin view as
 * backView, then makes both visible and wires goBack to onClose and cancelLogin to onBack, which
 * subclasses implement. A subclass can call setupCloseButton(false) after show to hide the close
 * button again.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public abstract class BasePage {
    protected Activity activity;

    protected View backView;
    protected View bodyView;

    protected int layoutId;

    public BasePage(Activity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void setupCloseButton(boolean show) {
        if (bodyView == null) {
            bodyView = activity.findViewById(RIdentifier.id.goBack);
        }
        if (bodyView != null) {
            bodyView.setVisibility(show ? View.VISIBLE : View.GONE);
            bodyView.setOnClickListener(new CloseClick(BasePage.this));
        }
    }

    private void setupBackButton(boolean show) {
        if (backView == null) {
            backView = activity.findViewById(RIdentifier.id.cancelLogin);
        }
        // Unlike setupCloseButton there is no null check here, so the layout set by show must
        // contain the cancelLogin view.
        backView.setVisibility(show ? View.VISIBLE : View.GONE);
        backView.setOnClickListener(new BackClick(BasePage.this));
    }

    public void show() {
        activity.setContentView(layoutId);

        bodyView = activity.findViewById(RIdentifier.id.goBack);
        backView = activity.findViewById(RIdentifier.id.cancelLogin);

        setupCloseButton(true);
        setupBackButton(true);
    }

    public abstract void onClose();

    public abstract void onBack();
}
