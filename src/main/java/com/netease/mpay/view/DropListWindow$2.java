package com.netease.mpay.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.dodola.rocoo.Hack;

/**
 * Waits for a result, then hands the stored popup, offsets and callback to the popup's accessor.
 * The result code and data are not read.
 */
class DropListWindow$2 extends ResultReceiver {
   final DropListPopup popup;
   final int offsetX;
   final int offsetY;
   final DropListPopup.DismissCallback callback;

   DropListWindow$2(DropListPopup popup, Handler handler, int offsetX, int offsetY, DropListPopup.DismissCallback callback) {
      super(handler);
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.popup = popup;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.callback = callback;
   }

   @Override
   protected void onReceiveResult(int resultCode, Bundle resultData) {
      super.onReceiveResult(resultCode, resultData);
      DropListPopup.access$3000(this.popup, this.offsetX, this.offsetY, this.callback);
   }
}
