/*
 * Runs the screen picked by the Intent's PRESENTER extra: onCreate sets up resources and the skin,
 * builds the presenter by reflection, then hands every later callback to it. When the extra is
 * missing, the presenter stays null, so each callback after onCreate checks for null first.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.CancelResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.skin.SkinLayoutFactory;
import com.netease.mpay.widget.RIdentifier;

/**
 * The SDK's host activity: it runs the presenter (BasePresenter or ActivityController) named by
 * the Intent's PRESENTER extra, made with this activity, and forwards its lifecycle to it. A
 * presenter ends the screen by delivering a Result (setResult and finish).
 */
public class SdkActivity extends FragmentActivity {
    /**
     * The extra holds a class name; that class needs a public constructor that takes a
     * FragmentActivity.
     */
    public static final String PRESENTER = "com.netease.mpay.presenter";
    public static final String TARGET = "com.netease.mpay.target";

    private BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resources are initialised before markReady, so SdkState.isReady turns true only once
        // RIdentifier is usable.
        RIdentifier.init(this);
        SdkState.getInstance().markReady();
        super.onCreate(savedInstanceState);
        // every screen's views take the skin set with SkinManager.init (the factory steps aside for the default skin)
        SkinLayoutFactory.install(getLayoutInflater(), new SkinLayoutFactory());
        String name = getIntent().getStringExtra(PRESENTER);
        // With no presenter named, the screen ends at once as cancelled.
        if (name == null) {
            new CancelResult().deliver(this);
            return;
        }
        try {
            // Any reflective failure (unknown class, missing constructor, a constructor that
            // throws) is rethrown and stops the activity.
            presenter = (BasePresenter) Class.forName(name).getConstructor(FragmentActivity.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no presenter " + name, e);
        }
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (presenter != null) {
            presenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // A presenter returns true when it has handled back itself; otherwise the default
        // behaviour finishes the activity.
        if (presenter == null || !presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // The presenter gets both the raw values and Result.from's reading of them.
            presenter.onActivityResult(requestCode, resultCode, data, Result.from(resultCode, data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Launch args are released only on a real finish, so a recreated activity can still read
        // them from the same Intent.
        if (isFinishing()) {
            BaseArgs.release(getIntent());
        }
    }
}
