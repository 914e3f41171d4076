/*
 * Extends the no-account login page with a row of shortcut login channels taken from the Callback
 * host's summary. bindContent runs the parent setup and turns on the channel area. It then takes
 * the first group from getSummary, drops entries of type 7, and lays out one, two or three
 * channels; any other count hides both layouts. Each bound channel gets its icon from loadImage,
 * its label from getName, and a ShortcutItemClickListener that reports its type through
 * selectItem.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfo;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountShortcutView extends AccountSelectView {
   public AccountShortcutView(Activity activity, AccountShortcutView.Callback callback) {
      // Passes no title and no default name, so binding shows no dialog.
      super(activity, callback, null, null);
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

   }

   /**
    * A null view or account leaves the slot as it was. The same listener goes on the icon and the
    * whole item, so a tap on either one selects the channel.
    */
   private void bindAccountView(View itemView, AccountInfo account) {
      if(itemView != null && account != null) {
         ImageView iconView = (ImageView)itemView.findViewById(RIdentifier.IdRes.loginTypeIcon);
         ((AccountShortcutView.Callback)this.host).loadImage(iconView, account);
         ShortcutItemClickListener clickListener = new ShortcutItemClickListener(this, account);
         iconView.setOnClickListener(clickListener);
         itemView.setOnClickListener(clickListener);
         ((TextView)itemView.findViewById(RIdentifier.IdRes.loginTypeName)).setText(account.getName(this.activity));
         itemView.setVisibility(View.VISIBLE);
      }

   }

   private void bindAccountRow(AccountInfo.Group group) {
      if(group != null) {
         ArrayList accounts = new ArrayList();
         Iterator iterator = group.items.iterator();

         while(iterator.hasNext()) {
            AccountInfo account = (AccountInfo)iterator.next();
            // Entries of type 7 are dropped before counting, so they never take a slot.
            if(7 != account.type) {
               accounts.add(account);
            }
         }

         View twoChannelsView = this.rootView.findViewById(RIdentifier.IdRes.loginOtherChannelTwo);
         View channelsView = this.rootView.findViewById(RIdentifier.IdRes.loginOtherChannels);
         // One channel goes in the middle slot of the three-slot layout, with the outer slots
         // hidden. Two channels use the two-slot layout, and three fill every slot. For example,
         // [a, type 7, b] leaves 2 and uses the two-slot layout; 0 or 4 or more hide both layouts.
         switch(accounts.size()) {
         case 1:
            twoChannelsView.setVisibility(View.GONE);
            channelsView.setVisibility(View.VISIBLE);
            channelsView.findViewById(RIdentifier.IdRes.loginOtherChannelFirst).setVisibility(View.GONE);
            channelsView.findViewById(RIdentifier.IdRes.loginOtherChannelThird).setVisibility(View.GONE);
            this.bindAccountView(channelsView.findViewById(RIdentifier.IdRes.loginOtherChannelSecond), (AccountInfo)accounts.get(0));
            break;
         case 2:
            twoChannelsView.setVisibility(View.VISIBLE);
            channelsView.setVisibility(View.GONE);
            this.bindAccountView(twoChannelsView.findViewById(RIdentifier.IdRes.loginOtherChannelFirst), (AccountInfo)accounts.get(0));
            this.bindAccountView(twoChannelsView.findViewById(RIdentifier.IdRes.loginOtherChannelSecond), (AccountInfo)accounts.get(1));
            break;
         case 3:
            twoChannelsView.setVisibility(View.GONE);
            channelsView.setVisibility(View.VISIBLE);
            this.bindAccountView(channelsView.findViewById(RIdentifier.IdRes.loginOtherChannelFirst), (AccountInfo)accounts.get(0));
            this.bindAccountView(channelsView.findViewById(RIdentifier.IdRes.loginOtherChannelSecond), (AccountInfo)accounts.get(1));
            this.bindAccountView(channelsView.findViewById(RIdentifier.IdRes.loginOtherChannelThird), (AccountInfo)accounts.get(2));
            break;
         default:
            twoChannelsView.setVisibility(View.GONE);
            channelsView.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public void bindContent() {
      super.bindContent();
      this.setButtonsVisible(true);
      AccountInfo.Summary summary = ((AccountShortcutView.Callback)this.host).getSummary();
      // Only the first group is used. A null or empty summary leaves both channel layouts as the
      // XML defines them.
      if(summary != null && summary.groups != null && summary.groups.size() > 0) {
         this.bindAccountRow((AccountInfo.Group)summary.groups.get(0));
      }

   }

   /**
    * Extends AccountProvider, so one host also serves the parent's number field and login button.
    */
   public interface Callback extends AccountSelectView.AccountProvider {
      void selectItem(int type);

      void loadImage(ImageView view, AccountInfo account);

      AccountInfo.Summary getSummary();
   }
}
