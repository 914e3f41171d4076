/*
 * Builds a ConfirmDialog on a Robolectric activity through the show helper and inspects the views
 * of its inner dialog. One test clicks the single positive button and checks the confirm count and
 * that the dialog closed. The other resizes the layout and idles the looper so the new size is
 * measured.
 */
package com.netease.mpay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-button dialog: its button confirms and closes it; setSize sizes its layout, not the window's parameters. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    private Activity activity;
    /**
     * Counts onConfirm calls; a fresh instance per test means it starts at zero.
     */
    private int confirmed;

    @Before
    public void start() {
        RIdentifier.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ConfirmDialog show(boolean canClose) {
        ConfirmDialog dialog = new ConfirmDialog(activity, "Log in again?", "OK", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmed++;
            }
        }, canClose);
        dialog.show();
        return dialog;
    }

    @Test
    public void buttonConfirmsAndClosesTheDialog() {
        ConfirmDialog dialog = show(false);
        assertEquals("Log in again?", ((TextView) dialog.dialog.findViewById(RIdentifier.IdRes.alertMessage)).getText().toString());
        // The negative button is hidden, leaving one button.
        assertEquals(View.GONE, dialog.dialog.findViewById(RIdentifier.IdRes.alertNegative).getVisibility());
        Button ok = (Button) dialog.dialog.findViewById(RIdentifier.IdRes.alertPositive);
        assertEquals("OK", ok.getText().toString());

        ok.performClick();
        assertEquals(1, confirmed);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void setSizeSizesTheLayoutAndKeepsTheOtherSide() {
        ConfirmDialog dialog = show(true);
        View layout = dialog.dialog.findViewById(RIdentifier.IdRes.loginAlertDialog);
        // Taken before setSize, to show that passing 0 leaves the height as it was.
        int height = layout.getLayoutParams().height;
        dialog.setSize(600, 0);
        // Idling runs the layout pass, so getWidth reports the new 600 rather than the earlier
        // size.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(600, layout.getWidth());
        assertEquals(height, layout.getLayoutParams().height);
        // The window's decor view still carries WindowManager.LayoutParams, so setSize did not put
        // other parameters on the window.
        assertTrue(dialog.dialog.getWindow().getDecorView().getLayoutParams() instanceof WindowManager.LayoutParams);
    }
}
