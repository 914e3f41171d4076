/*
 * Click handler for a selected AccountAdapter row. It acts only when the item and its info exist,
 * and then reports the row's payload to the adapter's SelectionListener.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class AccountOptionClickListener extends ResourceCompat.SafeClickListener {
    final AccountAdapter.Item item;
    /**
     * Captured when the row was bound, so it does not reflect the visible flag that this click
     * clears.
     */
    final boolean selected;
    final View itemView;
    final AccountAdapter outer;

    AccountOptionClickListener(AccountAdapter adapter, AccountAdapter.Item item, View itemView, boolean selected) {
        outer = adapter;
        this.item = item;
        this.itemView = itemView;
        this.selected = selected;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        if (null != item && null != item.info) {
            // 点击之后图标马上消失。
            itemView.setVisibility(View.GONE);
            // 只更新数据，下次新打开才真正更新UI
            item.info.visible = false;
            outer.listener.onItemSelected(selected, item.payload);
        }
    }
}
