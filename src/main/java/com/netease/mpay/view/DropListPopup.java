/*
 * Shows a list of items in a PopupWindow placed relative to an anchor view. Its height fits at
 * most maxVisibleItems rows, with extra room for an optional shadow view. Subclasses supply
 * bindItem for each row and onDismiss, which are reached through ItemClickForwarder and
 * PopupDismissListener. show() builds and places a window only when none is showing, but it always
 * binds a new adapter over the items list, which removeItem also edits before refreshing that
 * adapter. Showing waits until a soft keyboard has been hidden first.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ListAdapters;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;
import com.netease.mpay.widget.shadow.ShadowView;

import java.util.ArrayList;

public abstract class DropListPopup {

    /**
     * The same list is handed to the adapter in show() and edited by removeItem.
     */
    private ArrayList items;
    private int layoutRes;
    private int listViewId;
    private int selectionMode;
    private int itemHeightRes;
    private int dividerRes;
    private int maxVisibleItems;
    /**
     * A value of -1 means wrap content instead of a dimension resource.
     */
    private int widthRes;
    private View anchorView;
    private int offsetXRes;
    private int offsetYRes;
    /**
     * Zero means no shadow view is looked up or measured.
     */
    private int shadowViewId;

    private PopupWindow popupWindow = null;
    private ListAdapters.AdapterBinder adapterWrapper;

    public DropListPopup(ArrayList items,
                          int layoutRes,
                          int listViewId,
                          int selectionMode,
                          int itemHeightRes,
                          int dividerRes,
                          int maxVisibleItems,
                          int widthRes,
                          View anchorView,
                          int offsetYRes) {
        // Uses space0 as the x-offset resource and 0 as the shadow id, so no shadow is measured.
        this(items, layoutRes,
                listViewId,
                selectionMode,
                itemHeightRes,
                dividerRes,
                maxVisibleItems,
                widthRes,
                anchorView,
                RIdentifier.DimenRes.space0,
                offsetYRes,
                0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DropListPopup(ArrayList items,
                          int layoutRes,
                          int listViewId,
                          int selectionMode,
                          int itemHeightRes,
                          int dividerRes,
                          int maxVisibleItems,
                          int widthRes,
                          View anchorView,
                          int offsetXRes,
                          int offsetYRes,
                          int shadowId) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.listViewId = listViewId;
        this.selectionMode = selectionMode;
        this.itemHeightRes = itemHeightRes;
        this.dividerRes = dividerRes;
        this.maxVisibleItems = maxVisibleItems;
        this.widthRes = widthRes;
        this.anchorView = anchorView;
        this.offsetXRes = offsetXRes;
        this.offsetYRes = offsetYRes;
        shadowViewId = shadowId;
    }

    public static int measureListHeight(Activity a,
                                        ShadowView shadowView,
                                        ListView listView,
                                        int itemCount,
                                        int itemHeightRes,
                                        int dividerRes,
                                        int maxVisibleItems) {

        // Rows are capped at maxVisibleItems, and n rows get n-1 dividers. With 7 items, a maximum
        // of 5, a 48px item and a 1px divider, the list is 5*48+4*1 = 244px. Zero items give 0.
        int targetItemCount = itemCount > maxVisibleItems ? maxVisibleItems : itemCount;
        int listHeight = 0 == targetItemCount ?
                0 :
                a.getResources().getDimensionPixelSize(itemHeightRes) * targetItemCount +
                        (targetItemCount - 1)
                                * a.getResources().getDimensionPixelSize(dividerRes);

        // The list view must already have layout params from its inflated layout, and its height
        // is overwritten in place.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = listHeight;
        listView.setLayoutParams(layoutParams);

        // The shadow view gets the list height plus its shadow distance and radius, truncated to
        // int, and that larger value is returned. For example, 244px with distance 4 and radius 6
        // returns 254, so the popup leaves room for the shadow.
        if (null != shadowView) {
            int shadowBuffer = (int) (shadowView.getShadowDistance() + shadowView.getShadowRadius());
            layoutParams = shadowView.getLayoutParams();
            layoutParams.height = listHeight + shadowBuffer;
            listHeight = layoutParams.height;
            shadowView.setLayoutParams(layoutParams);
        }

        return listHeight;
    }

    private void showAt(int dx, int dy, final ShownCallback callback) {
        int[] anchorPos = new int[2];
        // Offsets are added to the anchor's window coordinates and the window uses TOP|LEFT
        // gravity, so dx and dy count from the anchor's top-left corner.
        anchorView.getLocationInWindow(anchorPos);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT,
                anchorPos[0] + dx, anchorPos[1] + dy);
        // onShown is posted 50 ms later through DelayedShownRunnable, on a Handler bound to the
        // calling thread's Looper.
        if (null != callback) {
            final Handler handler = new Handler();
            handler.postDelayed(new DelayedShownRunnable(this, callback), 50);
        }
    }

    /**
     * Positions at or past the end remove nothing and return null, and the adapter is refreshed
     * either way.
     */
    public Object removeItem(int position) {
        Object removed = null;
        if (null != items) {
            if (position < items.size()) {
                removed = items.remove(position);
            }
        }
        if (null != adapterWrapper) {
            if (null != adapterWrapper.getAdapter()) {
                adapterWrapper.getAdapter().notifyDataSetChanged();
            }
        }
        return removed;
    }

    public abstract void bindItem(View v, Object data, int position);

    public abstract void onDismiss();

    public void show(Activity activity, final ShownCallback callback) {
        // A new window is built only when none exists or the last one is no longer showing. A call
        // while the window is showing goes straight to rebinding the list.
        if (null == popupWindow || !popupWindow.isShowing()) {
            View view = LayoutInflater.from(activity).inflate(layoutRes, null);

            ListView listView = (ListView) view.findViewById(listViewId);
            ShadowView shadow = 0 != shadowViewId ? (ShadowView) view.findViewById(shadowViewId) : null;
            int height = measureListHeight(
                    activity,
                    shadow,
                    listView,
                    items.size(),
                    itemHeightRes,
                    dividerRes,
                    maxVisibleItems);
            // A widthRes of -1 gives WRAP_CONTENT; any other value is read as a dimension
            // resource.
            int width = -1 == widthRes ?
                    ViewGroup.LayoutParams.WRAP_CONTENT :
                    activity.getResources().getDimensionPixelSize(widthRes);

            popupWindow = new PopupWindow(view,
                    width,
                    height);
            // Not focusable, so keys and input stay with the window underneath, while touches
            // outside still dismiss the popup. With clipping off, the popup may extend past the
            // screen edges.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setClippingEnabled(false);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

            final int offsetY = activity.getResources().getDimensionPixelSize(offsetYRes);

            final int offsetX = activity.getResources().getDimensionPixelSize(offsetXRes);

            final Handler handler = new Handler();
            // When hideSoftInputThenRun hides a keyboard, showing is deferred and posted once more on
            // this handler. When it returns false, the popup is shown at once.
            if (!ResourceCompat.hideSoftInputThenRun(
                    activity,
                    new Runnable() {

                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showAt(offsetX, offsetY, callback);
                                }
                            });
                        }
                    }
            )) {
                showAt(offsetX, offsetY, callback);
            }
        }

        // Runs after either branch and reads the current window's content view. In the deferred
        // case the window object already exists, so binding does not wait for it to appear.
        ListView listView = (ListView) popupWindow.getContentView().findViewById(
                listViewId);

        // A new AdapterBinder is made on every call over the same items list. Rows are filled
        // through ItemClickForwarder, which calls bindItem.
        adapterWrapper = new ListAdapters.AdapterBinder(activity,
                listView,
                items,
                selectionMode,
                new ItemClickForwarder(this));
    }

    @Nullable
    public Object getItem(int position) {
        // A null list or a position past the end gives null.
        return null != items && position < items.size() ? items.get(position) : null;
    }

    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return null != popupWindow && popupWindow.isShowing();
    }

    public interface ShownCallback {
        void onShown();
    }
}
