/*
 * Shows the saved-account login panel: one row with the current account, a login button that
 * reports that account to the host, and a popup listing every saved account plus one trailing
 * entry that has no account. The constructor roots the view on loginWithUser and hides the
 * loginWithNoneUser variant. bindContent runs on first show and asks the DropCallback host for
 * login state, the account list and the selected account. It then builds an AccountItemHolder for
 * the row and a SavedAccountAdapter popup. A tap on the row goes through ExpandClickListener into
 * setExpanded, which opens or closes the popup and toggles the panel; hide dismisses the popup
 * before hiding the page.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.LoginAccount;
import com.netease.mpay.data.model.LoginAccountList;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountDropView extends BasePageView {
   /**
    * Popup of saved accounts. It stays null when the host returns no accounts, so every use here
    * and in ExpandClickListener checks for null first.
    */
   DropListPopup listWindow;
   /**
    * Row holder for the current account, read by SelectClickListener. It is only set when the
    * account list is non-empty.
    */
   AccountDropView.AccountItemHolder selectedItemView;

   public AccountDropView(Activity activity, AccountDropView.DropCallback callback) {
      // The host passed to super must implement DropCallback, because bindContent and the holder
      // cast it to that interface.
      super(activity, activity.findViewById(RIdentifier.IdRes.loginWithUser), callback);
      View noneUserView = activity.findViewById(RIdentifier.IdRes.loginWithNoneUser);
      if(noneUserView != null) {
         noneUserView.setVisibility(View.GONE);
      }

      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

   }

   // Accessor for the private toggle, used by ExpandClickListener.
   static void setExpanded(AccountDropView view, boolean expand) {
      view.applyExpanded(expand);
   }

   /**
    * If the popup is not showing, expanding opens it; if it is already showing, expanding only
    * hides the panel. Collapsing dismisses an open popup and always shows the panel again. When no
    * popup was built, the call does nothing.
    */
   private void applyExpanded(boolean expand) {
      if(this.listWindow != null) {
         if(expand) {
            if(!this.listWindow.isShowing()) {
               // The panel stays in place while the popup opens; AccountListShownCallback hides it
               // once the popup shows.
               this.listWindow.show(this.activity, new AccountListShownCallback(this));
            } else {
               this.setPanelVisible(false);
            }
         } else {
            if(this.listWindow.isShowing()) {
               this.listWindow.dismiss();
            }

            this.setPanelVisible(true);
         }

      }
   }

   /**
    * GONE rather than INVISIBLE, so the panel also gives up its layout space.
    */
   final void setPanelVisible(boolean visible) {
      View panel = this.rootView;
      int visibility;
      if(visible) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      panel.setVisibility(visibility);
   }

   @Override
   public void bindContent() {
      View otherView = this.rootView.findViewById(RIdentifier.IdRes.loginWithOther);
      // The "other login" entry and its click listener are only set up when the host reports a
      // logged-in state.
      if(((AccountDropView.DropCallback)this.host).isLoggedIn()) {
         otherView.setVisibility(View.VISIBLE);
         otherView.setOnClickListener(new OtherLoginClickListener(this));
      } else {
         otherView.setVisibility(View.GONE);
      }

      LoginAccountList accountList = ((AccountDropView.DropCallback)this.host).getAccountList();
      // With a null or empty list, no row, listeners or popup are set up, and both listWindow and
      // selectedItemView stay null.
      if(accountList != null && accountList.accounts != null && accountList.accounts.size() > 0) {
         LoginAccount selected = ((AccountDropView.DropCallback)this.host).getSelectedAccount();
         // Falls back to the first saved account: if the host returns null and the accounts are
         // [A, B], the row shows A.
         if(selected == null) {
            selected = (LoginAccount)accountList.accounts.get(0);
         }

         String regularId;
         if(accountList != null) {
            regularId = accountList.getRegularUserId();
         } else {
            regularId = "";
         }

         View itemView = this.rootView.findViewById(RIdentifier.IdRes.loginUserItem);
         // The row's regular-user tag is shown only when the selected account's id equals the
         // list's regular user id.
         this.selectedItemView = new AccountDropView.AccountItemHolder(itemView, selected, TextUtils.equals(selected.id, regularId));
         this.selectedItemView.showNormalState();
         // The row listener is attached only after selectedItemView is set, and the login button
         // listener right after it.
         itemView.setOnClickListener(new ExpandClickListener(this));
         this.rootView.findViewById(RIdentifier.IdRes.login).setOnClickListener(new SelectClickListener(this));
         ArrayList items = new ArrayList();
         Iterator iterator = accountList.accounts.iterator();

         while(iterator.hasNext()) {
            LoginAccount account = (LoginAccount)iterator.next();
            // In each popup entry the flag marks the regular-user account, not the current
            // selection.
            items.add(new AccountDropView.AccountItem(account, TextUtils.equals(regularId, account.id)));
         }

         // Trailing entry without an account.
         items.add(new AccountDropView.AccountItem());
         // The popup is rebuilt on each bind and anchored to the selected row view. Its layout, id
         // and dimension arguments all come from RIdentifier.
         this.listWindow = new SavedAccountAdapter(this, items, RIdentifier.LayoutRes.popupUserList, RIdentifier.IdRes.userList, RIdentifier.LayoutRes.loginUserListItem, RIdentifier.DimenRes.listItem01Height, RIdentifier.DimenRes.lineHeight05, 3, -1, itemView, RIdentifier.DimenRes.space1, RIdentifier.DimenRes.space0, RIdentifier.IdRes.userListShadow);
      }

   }

   @Override
   public void hide() {
      // The popup is dismissed first; BasePageView then hides the root and the footer.
      if(this.listWindow != null) {
         this.listWindow.dismiss();
      }

      super.hide();
   }

   /**
    * One popup entry. The no-arg form, with a null account, is the trailing entry.
    */
   class AccountItem {
      LoginAccount account;
      boolean selected;

      AccountItem() {
         this.account = null;
         this.selected = false;
         if(Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
         }

      }

      AccountItem(LoginAccount account, boolean selected) {
         this.account = account;
         this.selected = selected;
      }

      /**
       * True only for an entry whose account is null, which here is only the trailing entry.
       */
      boolean isAddItem() {
         boolean addItem;
         if(this.account == null) {
            addItem = true;
         } else {
            addItem = false;
         }

         return addItem;
      }
   }

   /**
    * Binds one account to the row's views: the regular-user tag, the name, the last login time,
    * the avatar, and two icon rows of which only one is shown.
    */
   class AccountItemHolder {
      final AccountDropView dropView = AccountDropView.this;
      LoginAccount account;
      boolean selected;
      View container;
      ImageView avatar;
      TextView nameText;
      View detailRow;
      TextView detailText;
      View hintRow;
      View switchRow;

      AccountItemHolder(View itemView, LoginAccount account, boolean selected) {
         // Despite the field name, this is the regular-user tag view; refresh shows it only when
         // selected is true.
         this.container = itemView.findViewById(RIdentifier.IdRes.tagRegularUser);
         View content = itemView.findViewById(RIdentifier.IdRes.loginUserItemContent);
         this.avatar = (ImageView)content.findViewById(RIdentifier.IdRes.loginUserAvatar);
         this.nameText = (TextView)content.findViewById(RIdentifier.IdRes.loginUsername);
         this.detailRow = content.findViewById(RIdentifier.IdRes.loginTime);
         this.detailText = (TextView)this.detailRow.findViewById(RIdentifier.IdRes.loginTimeText);
         this.hintRow = content.findViewById(RIdentifier.IdRes.iconListUser);
         this.switchRow = content.findViewById(RIdentifier.IdRes.iconDeleteUser);
         this.bind(account, selected);
         if(Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
         }

      }

      void showNormalState() {
         this.hintRow.setVisibility(View.VISIBLE);
         this.switchRow.setVisibility(View.GONE);
      }

      /**
       * Swaps the hint row for the delete row. One DeleteConfirmClickListener carrying the index
       * is attached to both the row and its image, so a tap on either triggers it.
       */
      void showSwitch(int index) {
         this.hintRow.setVisibility(View.GONE);
         DeleteConfirmClickListener clickListener = new DeleteConfirmClickListener(this, index);
         this.switchRow.setVisibility(View.VISIBLE);
         this.switchRow.setOnClickListener(clickListener);
         this.switchRow.findViewById(RIdentifier.IdRes.iconDeleteUserImg).setOnClickListener(clickListener);
      }

      /**
       * The account must be non-null, because refresh reads its username, login time and icon type
       * right away.
       */
      void bind(LoginAccount account, boolean selected) {
         this.account = account;
         this.selected = selected;
         this.refresh();
      }

      void refresh() {
         int visibility;
         if(this.selected) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         this.container.setVisibility(visibility);
         this.nameText.setText(this.account.username);
         String loginTime = this.account.getLastLoginTime(AccountDropView.this.activity);
         // When the last login time is empty or null, the detail row is hidden; otherwise the time
         // is formatted through the lastLoginTime string resource.
         if(TextUtils.isEmpty(loginTime)) {
            this.detailRow.setVisibility(View.GONE);
         } else {
            this.detailText.setText(AccountDropView.this.activity.getString(RIdentifier.StringRes.lastLoginTime, loginTime));
            this.detailRow.setVisibility(View.VISIBLE);
         }

         ((AccountDropView.DropCallback)AccountDropView.this.host).loadAvatar(this.avatar, this.account.iconType);
      }

      LoginAccount getAccount() {
         return this.account;
      }
   }

   /**
    * Host contract for this view. The host supplies the data and avatars and receives selection,
    * removal and add-account events.
    */
   public interface DropCallback {
      LoginAccount getSelectedAccount();

      void onAccountSelected(LoginAccount account);

      LoginAccountList getAccountList();

      void onAccountRemoved(LoginAccount account);

      boolean isLoggedIn();

      void onAddAccount();

      void loadAvatar(ImageView view, int iconType);
   }
}
