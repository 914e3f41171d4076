/*
 * Adds a shared footer view (loginUser) to BaseView's show and hide: it is shown after the page
 * root is shown and hidden after the root is hidden. The footer is looked up once in the
 * constructor; if it is missing, only the root is toggled.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public abstract class BasePageView extends BaseView {
   private View footerView;

   public BasePageView(Activity activity, View rootView, Object host) {
      super(activity, rootView, host);
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.footerView = activity.findViewById(RIdentifier.IdRes.loginUser);
   }

   @Override
   public void hide() {
      super.hide();
      if(this.footerView != null) {
         this.footerView.setVisibility(View.GONE);
      }

   }

   @Override
   public void show() {
      super.show();
      if(this.footerView != null) {
         this.footerView.setVisibility(View.VISIBLE);
      }

   }
}
