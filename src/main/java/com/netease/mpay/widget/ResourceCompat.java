package com.netease.mpay.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Resource lookups, click and editor-action listeners, a countdown and keyboard helpers shared
 * by the SDK's screens.
 */
public class ResourceCompat {

    /**
     * Throws Resources.NotFoundException for an unknown id.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Resources resources, int resId) {
        return resources.getDrawable(resId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Resources resources, int resId) {
        return resources.getColor(resId);
    }

    @SuppressWarnings("deprecation")
    public static ColorStateList getColorStateList(Resources resources, int resId) {
        return resources.getColorStateList(resId);
    }

    private static InputMethodManager inputMethods(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Activity activity) {
        inputMethods(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showSoftInput(Activity activity, EditText editText) {
        editText.requestFocus();
        inputMethods(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the soft keyboard and runs the task once it is gone. Returns false when there was no
     * keyboard to hide, and then the task is not run.
     */
    public static boolean hideSoftInputThenRun(Activity activity, final Runnable task) {
        return inputMethods(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0,
                new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        task.run();
                    }
                });
    }

    /**
     * Ignores a click that comes within 500 ms of the one before, so a double tap acts once.
     */
    public abstract static class SafeClickListener implements View.OnClickListener {
        private long lastClick = -1000;

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick >= 500) {
                lastClick = now;
                onSafeClick(v);
            }
        }

        protected abstract void onSafeClick(View v);
    }

    /**
     * Runs the click listener on the editor's action key.
     */
    public static class EditorActionClickListener implements TextView.OnEditorActionListener {
        private final View.OnClickListener listener;

        public EditorActionClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                listener.onClick(v);
            }
            return true;
        }
    }

    public static class EditorActionHandler extends EditorActionClickListener {
        public EditorActionHandler(View.OnClickListener listener) {
            super(listener);
        }
    }

    /**
     * Counts down from totalSeconds in steps, showing the seconds left in the target, and calls
     * the listener at zero.
     */
    public static class CountdownTimer implements Runnable {
        public interface OnFinishListener {
            void onFinished();
        }

        private final TextView target;
        private final int totalSeconds;
        private final int stepSeconds;
        private final OnFinishListener listener;
        private final Handler handler = new Handler();
        private int left;

        public CountdownTimer(TextView target, int totalSeconds, int stepSeconds, OnFinishListener listener) {
            this.target = target;
            this.totalSeconds = totalSeconds;
            this.stepSeconds = stepSeconds;
            this.listener = listener;
        }

        public void start() {
            stop();
            left = totalSeconds;
            target.setText(String.valueOf(left));
            handler.postDelayed(this, stepSeconds * 1000L);
        }

        public void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            left -= stepSeconds;
            if (left > 0) {
                target.setText(String.valueOf(left));
                handler.postDelayed(this, stepSeconds * 1000L);
            } else {
                listener.onFinished();
            }
        }
    }
}
