/*
 * Show listener for a native ad. It reaches the row through the request callback that created it
 * and hides that row's ad container when display fails; an opened ad only defers to the base
 * class.
 */
package com.ralvato.bodochat;

import android.view.View;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

class NativeAdShowListener extends AdShowListener {
   final NativeAdRequestCallback this$2;

   public NativeAdShowListener(NativeAdRequestCallback callback) {
      this.this$2 = callback;
   }

   @Override
   public void onError(TapsellPlusErrorModel model) {
      super.onError(model);
      this.this$2.val$holder.adContainer.setVisibility(View.GONE);
   }

   @Override
   public void onOpened(TapsellPlusAdModel model) {
      super.onOpened(model);
   }
}
