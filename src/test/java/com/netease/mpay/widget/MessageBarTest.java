/*
 * Uses MessageBar.getInstance on a Robolectric activity and advances the main looper clock in
 * milliseconds to watch barView's visibility, text and position. A message shown while another is
 * up is kept in pendingMessages and shown after the first fades. Each message's DismissListener
 * fires when its bar goes. The position test shows messages one after another, waiting past each
 * fade before showing the next.
 */
package com.netease.mpay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message bar over an activity's content: shown, faded out after its time, the queue after it. */
@RunWith(RobolectricTestRunner.class)
public class MessageBarTest {
    private Activity activity;
    /**
     * Names of the listeners in the order they fired, compared as text through toString.
     */
    private final List<String> dismissed = new ArrayList<String>();

    @Before
    public void start() {
        RIdentifier.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MessageBar.DismissListener listener(final String name) {
        return new MessageBar.DismissListener() {
            @Override
            public void onDismiss() {
                dismissed.add(name);
            }
        };
    }

    private String text(MessageBar bar) {
        return ((TextView) bar.barView.findViewById(RIdentifier.IdRes.widgetAlertWindowText)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void toastShowsThenFadesOutAndCallsItsListener() {
        MessageBar bar = MessageBar.getInstance(activity);
        bar.showToast("Saved", listener("saved"));
        assertEquals(View.VISIBLE, bar.barView.getVisibility());
        assertEquals("Saved", text(bar));

        // At 1900 ms the toast is still up; by 2700 ms in total it has faded out and its listener
        // has run.
        idle(1900);
        assertEquals(View.VISIBLE, bar.barView.getVisibility());
        idle(800);
        assertEquals(View.GONE, bar.barView.getVisibility());
        assertEquals("[saved]", dismissed.toString());
    }

    @Test
    public void aMessageShownDuringAnotherWaitsForItsFadeOut() {
        MessageBar bar = MessageBar.getInstance(activity);
        // A 1000 ms message with x -1. The next call arrives while it is up, so the bar must still
        // show "first".
        bar.showAt("first", 1000, -1, 40, listener("first"));
        bar.showWithSubtitle("second", "detail", 1, listener("second"));
        assertEquals("first", text(bar));

        // 1700 ms is enough for a 1000 ms message and its fade, after which the queued message
        // takes the bar.
        idle(1700);
        assertEquals("[first]", dismissed.toString());
        assertEquals(View.VISIBLE, bar.barView.getVisibility());
        assertEquals("second", text(bar));
        // The second message, shown with duration 1, is gone 2700 ms later, and the queue is then
        // empty.
        idle(2700);
        assertEquals("[first, second]", dismissed.toString());
        assertTrue(bar.pendingMessages.isEmpty());
    }

    @Test
    public void theBarStandsAtItsMarginsAndACenteredAxisHasNone() {
        MessageBar bar = MessageBar.getInstance(activity);
        View content = activity.findViewById(android.R.id.content);
        bar.showAt("placed", 1000, 30, 40, null);
        // Idling 100 ms lets the bar be laid out, so getLeft and getTop report the margins 30 and
        // 40.
        idle(100);
        assertEquals(30, bar.barView.getLeft());
        assertEquals(40, bar.barView.getTop());
        // 100 plus 1600 makes 1700 ms, the same wait as above for a 1000 ms message to fade, so
        // the next message is shown at once rather than queued.
        idle(1600);
        bar.showAt("across", 1000, -1, 40, null);
        idle(100);
        // x -1 centres the bar across the content width, while y 40 still applies.
        assertEquals((content.getWidth() - bar.barView.getWidth()) / 2, bar.barView.getLeft());
        assertEquals(40, bar.barView.getTop());
        idle(1600);
        bar.showAt("placed", 1000, 30, 40, null);
        idle(1700);
        // A toast shown after a placed message is centred on both axes, so the earlier margins of
        // 30 and 40 do not carry over.
        bar.showToast("centered", null);
        idle(100);
        assertEquals((content.getWidth() - bar.barView.getWidth()) / 2, bar.barView.getLeft());
        assertEquals((content.getHeight() - bar.barView.getHeight()) / 2, bar.barView.getTop());
    }
}
