package com.ralvato.bodochat;

import android.view.View;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

/**
 * Show listener for the native video ad. It hides the container when showing fails and does
 * nothing when the ad opens.
 */
class ExploreFragment$FullScreenAdapter$2$1 extends AdShowListener {
   final ExploreFragment$FullScreenAdapter$2 this$2;

   public ExploreFragment$FullScreenAdapter$2$1(ExploreFragment$FullScreenAdapter$2 callback) {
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
