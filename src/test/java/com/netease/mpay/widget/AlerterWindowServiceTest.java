/*
 * Runs AlerterWindowService through a single handleIntent call and watches the window manager's
 * view list. The intent names an AlertRegistry entry, whose dismiss listener must fire when the
 * alert window goes away. Time is advanced on the main looper, so the delayed show and the timed
 * removal both happen inside the test.
 */
package com.netease.mpay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The alert a service intent asks for: shown in its own window after the delay, removed after its duration. */
@RunWith(RobolectricTestRunner.class)
public class AlerterWindowServiceTest {

    /**
     * Reads Robolectric's record of views added to the window manager, so the alert window is
     * counted without an activity.
     */
    private static List<View> views(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    @Test
    public void showsTheAlertAfterTheDelayAndRemovesItAfterItsDuration() {
        Context app = RuntimeEnvironment.getApplication();
        RIdentifier.init(app);
        final boolean[] dismissed = {false};
        // The registry key 7 is the value sent under extra "5", which ties the alert to this
        // listener.
        AlertRegistry.entries.put(7L, new AlertData(new MessageBar.DismissListener() {
            @Override
            public void onDismiss() {
                dismissed[0] = true;
            }
        }));
        Intent intent = new Intent(app, AlerterWindowService.class)
                .putExtra("0", "Bound").putExtra("1", "to your phone").putExtra("4", "3000").putExtra("5", 7L);
        Robolectric.buildIntentService(AlerterWindowService.class, intent).create().handleIntent();
        // Counted after handleIntent but before idling, so the later sizes compare against the
        // state before the delayed show.
        int before = views(app).size();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<View> views = views(app);
        assertEquals(before + 1, views.size());
        TextView text = (TextView) views.get(views.size() - 1).findViewById(RIdentifier.IdRes.widgetAlertWindowText);
        assertEquals("Bound\nto your phone", text.getText().toString());

        // 3000 ms matches the "4" extra. After it the window is gone and the listener has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(before, views(app).size());
        assertTrue(dismissed[0]);
    }
}
