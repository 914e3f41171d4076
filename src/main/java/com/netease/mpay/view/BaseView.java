/*
 * Base for the login page views. It holds the activity, a root view and a host object that each
 * subclass casts to its own callback interface. show binds the content on the first call and then
 * makes the root visible; hide makes the root GONE. The message and dialog helpers create an
 * AlertHelper on demand.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.AlertHelper;

public abstract class BaseView {
   private AlertHelper dialog;
   protected Activity activity;
   protected View rootView;
   /**
    * Typed as Object; each subclass casts it, so a host of the wrong type fails at its first use.
    */
   protected Object host;
   /**
    * True until the first show has run bindContent.
    */
   private boolean initialized;

   protected BaseView(Activity activity, View rootView, Object host) {
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.activity = activity;
      this.rootView = rootView;
      this.host = host;
      this.initialized = true;
   }

   /**
    * Lazy creation, so showMessage also works before the first show, as when AccountSelectView
    * calls it inside bindContent.
    */
   private void ensureDialog() {
      if(this.dialog == null) {
         this.dialog = new AlertHelper(this.activity);
      }

   }

   public abstract void bindContent();

   public void showMessage(String message) {
      this.ensureDialog();
      this.dialog.alert(message);
   }

   public void showDialog(String message, String firstButton, DialogInterface.OnClickListener firstListener, String secondButton, DialogInterface.OnClickListener secondListener, boolean cancelable) {
      this.ensureDialog();
      this.dialog.alert(message, firstButton, firstListener, secondButton, secondListener, cancelable);
   }

   public void hide() {
      if(this.rootView != null) {
         this.rootView.setVisibility(View.GONE);
      }

   }

   public void show() {
      if(this.rootView != null) {
         // Content is bound only on the first show.
         if(this.initialized) {
            this.bindContent();
            // Replaces any AlertHelper created during bindContent with a new one.
            this.dialog = new AlertHelper(this.activity);
            this.initialized = false;
         }

         this.rootView.setVisibility(View.VISIBLE);
      }

   }
}
