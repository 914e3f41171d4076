/*
 * Shows up to eight login channels from the GridCallback host in a grid, under the given title.
 * bindContent trims the list to maxItems and uses one column per item, capped at maxColumns. It
 * narrows the grid by a per-column padding and toggles spacer views depending on whether all items
 * fit in one row. GridAdapter inflates each cell and asks the host to load its icon; a tap on the
 * icon goes through GridItemClickListener to onItemSelected with the channel's type.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfo;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

public class AccountGridView extends BaseView {
   /**
    * With 8 items and 4 columns the grid never has more than two rows.
    */
   private final int maxItems = 8;
   private final int maxColumns = 4;
   private String title;

   public AccountGridView(Activity activity, AccountGridView.GridCallback callback, String title) {
      super(activity, activity.findViewById(RIdentifier.IdRes.loginMoreChannel), callback);
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.title = title;
   }

   /**
    * Width starts at loginChannelWidth and loses the column padding once per side: with 3 columns,
    * the width is loginChannelWidth − 2 × loginChannelColumn3Padding. With 1 column, paddingRes
    * stays -1 and the full width is kept.
    */
   private void applyColumns(GridView gridView, int columns) {
      ViewGroup.LayoutParams params = gridView.getLayoutParams();
      params.width = this.activity.getResources().getDimensionPixelSize(RIdentifier.DimenRes.loginChannelWidth);
      int paddingRes = -1;
      switch(columns) {
      case 2:
         paddingRes = RIdentifier.DimenRes.loginChannelColumn2Padding;
         break;
      case 3:
         paddingRes = RIdentifier.DimenRes.loginChannelColumn3Padding;
         break;
      case 4:
         paddingRes = RIdentifier.DimenRes.loginChannelColumn4Padding;
      }

      if(paddingRes > 0) {
         params.width -= this.activity.getResources().getDimensionPixelSize(paddingRes) * 2;
      }

      gridView.setLayoutParams(params);
   }

   /**
    * In the single-row case the three spacers become INVISIBLE and keep their height; with two
    * rows they become GONE. For example, 3 items give singleRow true, so the spacers keep their
    * space.
    */
   private void setRowsVisible(boolean visible) {
      View[] spaces = new View[]{this.rootView.findViewById(RIdentifier.IdRes.oneLineSpace01), this.rootView.findViewById(RIdentifier.IdRes.oneLineSpace02), this.rootView.findViewById(RIdentifier.IdRes.oneLineSpace03)};
      this.setViewsVisibility(spaces, visible);
   }

   private void setViewsVisibility(View[] views, boolean visible) {
      if(views != null) {
         for(View view : views) {
            if(view != null) {
               int visibility;
               if(visible) {
                  visibility = View.INVISIBLE;
               } else {
                  visibility = View.GONE;
               }

               view.setVisibility(visibility);
            }
         }
      }

   }

   @Override
   public void bindContent() {
      ((TextView)this.rootView.findViewById(RIdentifier.IdRes.title)).setText(this.title);
      ArrayList accounts = ((AccountGridView.GridCallback)this.host).getAccounts();
      // With a null or empty list, the grid gets no adapter; the title is set either way.
      if(accounts != null && accounts.size() >= 1) {
         ArrayList shown = accounts;
         // Copies the first eight entries, so 10 accounts show as 8, in two rows of 4.
         if(accounts.size() > this.maxItems) {
            shown = new ArrayList(accounts.subList(0, this.maxItems));
         }

         GridView gridView = (GridView)this.rootView.findViewById(RIdentifier.IdRes.loginChannels);
         int columns;
         // For example, 6 shown items give 4 columns in two rows, and 2 shown items give 2 columns
         // in one row.
         if(shown.size() > this.maxColumns) {
            columns = this.maxColumns;
         } else {
            columns = shown.size();
         }

         this.applyColumns(gridView, columns);
         boolean singleRow;
         if(shown.size() <= this.maxColumns) {
            singleRow = true;
         } else {
            singleRow = false;
         }

         this.setRowsVisible(singleRow);
         gridView.setNumColumns(columns);
         gridView.setAdapter(new AccountGridView.GridAdapter(shown));
      }
   }

   /**
    * Adapter over the trimmed list. Each cell shows an icon loaded by the host and the account's
    * name.
    */
   class GridAdapter extends BaseAdapter {
      private ArrayList items;
      final AccountGridView owner;

      public GridAdapter(ArrayList items) {
         this.owner = AccountGridView.this;
         if(Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
         }

         this.items = items;
      }

      public AccountInfo getAccount(int position) {
         return (AccountInfo)this.items.get(position);
      }

      @Override
      public int getCount() {
         int count;
         if(this.items == null) {
            count = 0;
         } else {
            count = this.items.size();
         }

         return count;
      }

      @Override
      public Object getItem(int position) {
         return this.items.get(position);
      }

      /**
       * Every item has id 0, so ids are not used to tell cells apart.
       */
      @Override
      public long getItemId(int position) {
         return 0L;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // A recycled convertView is reused, and its icon, listener and title are set again on
         // each call, so it shows the account at its new position.
         View itemView = convertView;
         if(convertView == null) {
            itemView = LayoutInflater.from(this.owner.activity).inflate(RIdentifier.LayoutRes.loginChannelItem, parent, false);
         }

         AccountInfo account = this.getAccount(position);
         ImageView iconView = (ImageView)itemView.findViewById(RIdentifier.IdRes.loginChannelIcon);
         ((AccountGridView.GridCallback)this.owner.host).loadImage(iconView, account);
         iconView.setOnClickListener(new GridItemClickListener(this, account));
         ((TextView)itemView.findViewById(RIdentifier.IdRes.loginChannelTile)).setText(account.getName(this.owner.activity));
         return itemView;
      }

      /**
       * Every position is disabled, so the grid's own item selection never fires; taps reach only
       * the icon listener.
       */
      @Override
      public boolean isEnabled(int position) {
         return false;
      }
   }

   public interface GridCallback {
      @Nullable
      ArrayList getAccounts();

      void onItemSelected(int type);

      void loadImage(ImageView view, AccountInfo account);
   }
}
