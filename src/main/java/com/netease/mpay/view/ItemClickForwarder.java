/*
 * Bridges the list adapter's row-binding hook to DropListPopup, so each row view, its data item
 * and its position go to the popup's abstract bindItem.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ListAdapters;

class ItemClickForwarder implements ListAdapters.ListDataAdapter.ItemBinder {
    final DropListPopup owner;

    ItemClickForwarder(DropListPopup o) {
        owner = o;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(final View v, Object data, int position) {
        owner.bindItem(v, data, position);
    }
}
