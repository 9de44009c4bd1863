package com.ralvato.bodochat;

import android.view.View;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

/**
 * Show listener for the native ad. If showing fails after the request succeeded, it hides the
 * holder's ad container.
 */
class ExploreFragment$FullScreenAdapter$1$1 extends AdShowListener {
   final ExploreFragment$FullScreenAdapter$1 this$2;

   public ExploreFragment$FullScreenAdapter$1$1(ExploreFragment$FullScreenAdapter$1 callback) {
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
