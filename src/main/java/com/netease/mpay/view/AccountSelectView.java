/*
 * Shows the login page used when there is no saved account: a PhoneNumberField in editorMobile and
 * a login button. The constructor roots the view on loginWithNoneUser and hides loginWithUser. On
 * first show, bindContent builds the field, whose country codes and submitted numbers go to the
 * AccountProvider host. It wires ConfirmClickListener to send the field's full number, hides the
 * other-channel row, and shows defaultName in a dialog if one is given. hide submits the field
 * before hiding the page.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

public class AccountSelectView extends BasePageView {
   /**
    * Null until bindContent runs; ConfirmClickListener reads it on click.
    */
   protected PhoneNumberField page;
   protected String title;
   protected String defaultName;

   public AccountSelectView(Activity activity, AccountSelectView.AccountProvider provider, String title, String defaultName) {
      super(activity, activity.findViewById(RIdentifier.IdRes.loginWithNoneUser), provider);
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.title = title;
      this.defaultName = defaultName;
      View userView = activity.findViewById(RIdentifier.IdRes.loginWithUser);
      if(userView != null) {
         userView.setVisibility(View.GONE);
      }

   }

   @Override
   public void bindContent() {
      this.page = new AccountSelectPage(this.activity, this.rootView.findViewById(RIdentifier.IdRes.editorMobile), this.title);
      ConfirmClickListener confirmListener = new ConfirmClickListener(this);
      this.rootView.findViewById(RIdentifier.IdRes.loginLogin).setOnClickListener(confirmListener);
      // The base page keeps the other-channel row hidden; AccountShortcutView turns it on after
      // calling this method.
      this.setButtonsVisible(false);
      // defaultName is shown as a dialog message, not put into the field.
      if(!TextUtils.isEmpty(this.defaultName)) {
         this.showMessage(this.defaultName);
      }

   }

   /**
    * When visible, the spacers become GONE and the channel row shows. When hidden, the spacers
    * become INVISIBLE, so they keep their height in place of the row.
    */
   protected void setButtonsVisible(boolean visible) {
      if(visible) {
         this.rootView.findViewById(RIdentifier.IdRes.space01).setVisibility(View.GONE);
         this.rootView.findViewById(RIdentifier.IdRes.space02).setVisibility(View.GONE);
         this.rootView.findViewById(RIdentifier.IdRes.otherLoginChannel).setVisibility(View.VISIBLE);
      } else {
         this.rootView.findViewById(RIdentifier.IdRes.space01).setVisibility(View.INVISIBLE);
         this.rootView.findViewById(RIdentifier.IdRes.space02).setVisibility(View.INVISIBLE);
         this.rootView.findViewById(RIdentifier.IdRes.otherLoginChannel).setVisibility(View.GONE);
      }

   }

   @Override
   public void hide() {
      // Before the first bind page is null, so hide only hides the views.
      if(this.page != null) {
         this.page.submit();
      }

      super.hide();
   }

   /**
    * Field backed by this view's host, which must implement AccountProvider or the casts fail. An
    * inner class, so that the host is reachable while PhoneNumberField's constructor runs.
    */
   class AccountSelectPage extends PhoneNumberField {
      AccountSelectPage(Activity activity, View view, String title) {
         super(activity, view, title);
      }

      @Override
      public ArrayList loadCountryCodes() {
         return ((AccountSelectView.AccountProvider)AccountSelectView.this.host).getAccounts();
      }

      @Override
      public void onNumberSubmitted(String account) {
         ((AccountSelectView.AccountProvider)AccountSelectView.this.host).onAccountSelected(account);
      }

      /**
       * Makes the owner's whole root GONE while the country list shows and shows it again after.
       */
      @Override
      public void onExpandedChanged(boolean expanded) {
         // expanded true makes the owner's root VISIBLE; false makes it GONE.
         AccountSelectView.this.rootView.setVisibility(expanded?View.VISIBLE:View.GONE);
      }

      @Override
      public String getHint() {
         return AccountSelectView.this.activity.getString(RIdentifier.StringRes.loginInputMobile);
      }
   }

   public interface AccountProvider {
      @Nullable
      ArrayList getAccounts();

      void onAccountSelected(String account);
   }
}
