/*
 * Wires a ListView to ListAdapters.AdapterBinder with a two-row list, an ItemBinder that writes
 * position and item into each row, and an OnLoadMoreListener that records the total row count it
 * is given. Idling the main looper lays the list out. The assertions check that the end-of-list
 * request comes once per total, not once per layout.
 */
package com.netease.mpay.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list bound through its ItemBinder, asking for more rows when its end comes into view. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Test
    public void bindsEachRowAndAsksForMoreOnceAtTheEndUntilRowsArrive() {
        RIdentifier.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        final List<String> rows = new ArrayList<String>(Arrays.asList("a", "b"));
        final List<Integer> asked = new ArrayList<Integer>();
        ListAdapters.AdapterBinder binder = new ListAdapters.AdapterBinder(activity, list, rows,
                RIdentifier.LayoutRes.widgetAlerterWindow, new ListAdapters.ListDataAdapter.ItemBinder() {
                    @Override
                    public void bind(View itemView, Object item, int position) {
                        ((TextView) itemView.findViewById(RIdentifier.IdRes.widgetAlertWindowText)).setText(position + ":" + item);
                    }
                }, new ListAdapters.AdapterBinder.OnLoadMoreListener() {
                    @Override
                    public boolean onScroll(AdapterView adapterView, int first, int visible, int total) {
                        // Recording total shows the list size at which each request was made; true
                        // is what the binder gets back.
                        asked.add(total);
                        return true;
                    }

                    @Override
                    public void onItemLoaded(ListAdapters.AdapterBinder.ListItem listItem) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 reads "1:b": the position, then the item, joined with a colon.
        assertEquals("1:b", ((TextView) list.getChildAt(1).findViewById(RIdentifier.IdRes.widgetAlertWindowText)).getText().toString());
        assertEquals("[2]", asked.toString());

        // A new layout with the same two rows must not ask again, so asked stays [2].
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2]", asked.toString());

        // Adding a row through the adapter gives a new total, 3, and one more request.
        binder.getAdapter().addAll(Arrays.asList("c"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2, 3]", asked.toString());
    }
}
