/*
 * Show listener for native video ads. On display failure it hides the row's ad container, reached
 * through the request callback that created it; unlike the image-ad listener it calls no base
 * methods, and opening does nothing.
 */
package com.ralvato.bodochat;

import android.view.View;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

class NativeVideoAdShowListener extends AdShowListener {
   final NativeVideoAdRequestCallback this$2;

   public NativeVideoAdShowListener(NativeVideoAdRequestCallback callback) {
      this.this$2 = callback;
   }

   @Override
   public void onError(TapsellPlusErrorModel model) {
      this.this$2.val$holder.adContainer.setVisibility(View.GONE);
   }

   @Override
   public void onOpened(TapsellPlusAdModel model) {
   }
}
