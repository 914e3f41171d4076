package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

/**
 * Handles a click on a selected account row and passes the row's payload to the adapter's
 * listener.
 */
class AccountItemClickListener2 extends ResourceCompat.SafeClickListener {
    final AccountAdapter.Item item;
    final boolean selected;
    final View itemView;
    final AccountAdapter outer;

    AccountItemClickListener2(AccountAdapter a, AccountAdapter.Item i, View v, boolean s) {
        outer = a;
        item = i;
        itemView = v;
        selected = s;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v1) {
        if (null != item && null != item.info) {
            // 点击之后图标马上消失。
            itemView.setVisibility(View.GONE);
            // 只更新数据，下次新打开才真正更新UI
            item.info.visible = false;
            // This sends the selected state captured at bind time, not the visible flag that was
            // just cleared.
            outer.listener.onItemSelected(selected, item.payload);
        }
    }
}
