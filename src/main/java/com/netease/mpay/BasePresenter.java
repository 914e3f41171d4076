package com.netease.mpay;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.Result;

/**
 * A screen of the SDK, run by its host activity (SdkActivity), which forwards its lifecycle here.
 */
public abstract class BasePresenter {
    public final FragmentActivity activity;

    public BasePresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the launch params from the Intent; onCreate calls it first.
     */
    protected abstract BaseArgs parseArgs(Intent intent);

    public void onCreate(Bundle savedInstanceState) {
        parseArgs(activity.getIntent());
    }

    public void onResume() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * True when the back key was handled here; else the host goes back as an activity does.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
    }

    protected void setTitleText(String title) {
        activity.setTitle(title);
    }

    /**
     * True once the screen has set its result and is finishing.
     */
    protected boolean isClosed() {
        return activity.isFinishing();
    }

    protected void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
