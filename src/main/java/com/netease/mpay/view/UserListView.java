/*
 * Picks, once in the constructor, one of four views to present the account data and takes that
 * view's root view as its own. bindContent, show and hide are then forwarded to it.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.netease.mpay.server.response.AccountInfo;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

public class UserListView extends BaseView {

    private BaseView delegate;

    public UserListView(final Activity activity, final UserListCallback callback) {
        super(activity, null, callback);
        final AccountInfo.AccountData accountInfo = callback.getAccountData();
        // Reads group 0 with no size check, so account data with no groups throws here.
        final AccountInfo.Group channelInfo = (AccountInfo.Group) accountInfo.groups.get(0);
        final boolean hasAnyGuest = accountInfo.hasType(activity, 7);
        // True only for exactly one group holding exactly one item.
        final boolean justGuestChannel = (1 == accountInfo.groups.size() && 1 == channelInfo.items.size());
        // Unless forceGrid is set, a lone item of type 7 gets an AccountSelectView, and a lone
        // item of type 1 gets an ActionDialog driven by ChannelPickerCallback.
        if (!accountInfo.forceGrid && justGuestChannel && 7 == ((AccountInfo) channelInfo.items.get(0)).type) {
            delegate = new AccountSelectView(activity,
                    new UserAdapterCallback(UserListView.this, callback),
                    null,
                    null);
        } else if (!accountInfo.forceGrid && justGuestChannel && 1 == ((AccountInfo) channelInfo.items.get(0)).type) {
            delegate = new ActionDialog(activity,
                    new ChannelPickerCallback(UserListView.this),
                    true,
                    null,
                    null);
        } else if (!accountInfo.forceGrid && hasAnyGuest && 2 != channelInfo.items.size()) {
            // Otherwise hasType(7) together with a first group that does not hold exactly two
            // items gives the shortcut view. Example: with forceGrid false and hasType true, three
            // items give the shortcut, while two items fall through to the grid.
            delegate = new AccountShortcutView(activity, new WrappedPageCallback(UserListView.this, callback));
        } else {
            // The grid is the fallback, and the only choice whenever forceGrid is set.
            delegate = new AccountGridView(activity,
                    new UserItemCallback(UserListView.this, callback, channelInfo),
                    this.activity.getString(RIdentifier.StringRes.selectOtherLoginChannelTitle));
        }

        if (delegate != null) {
            this.rootView = delegate.rootView;
        }
    }

    @Override
    public void bindContent() {
        if (delegate != null) {
            delegate.bindContent();
        }
    }

    @Override
    public void hide() {
        if (delegate != null) {
            delegate.hide();
        }
    }

    @Override
    public void show() {
        if (delegate != null) {
            delegate.show();
        }
    }

    public interface UserListCallback {
        AccountInfo.AccountData getAccountData();
        String getUserNameAt(int index);
        void loadIcon(ImageView imageView, AccountInfo accountInfo);
        void onAccountSelected(String userName);
        @Nullable ArrayList getUserList();
        void loadItemIcon(ImageView imageView, AccountInfo accountInfo);
        void onItemSelected(int index);

        void showDialog(String text, String buttonText, ActionDialog.ActionDialogCallback callback);
        void onMoreChannel();
        void onNoUserLogin();
    }

}
