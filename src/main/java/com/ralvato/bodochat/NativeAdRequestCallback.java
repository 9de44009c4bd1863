/*
 * Handles a Tapsell Plus native ad request for one ExploreViewHolder2 row. On error it hides the
 * row's ad container. On a response it shows the container and asks TapsellPlus to render the ad
 * into the given AdHolder, with a NativeAdShowListener that hides the container again if showing
 * fails.
 */
package com.ralvato.bodochat;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.model.TapsellPlusAdModel;

class NativeAdRequestCallback extends AdRequestCallback {
   /**
    * Adapter whose fragment supplies the Activity; holder and adHolder are the row and ad slot the
    * ad is drawn into.
    */
   final ExploreAdapter2 this$1;

   final ExploreViewHolder2 val$holder;

   final AdHolder val$adHolder;

   public NativeAdRequestCallback(ExploreAdapter2 adapter, ExploreViewHolder2 holder, AdHolder adHolder) {
      this.val$holder = holder;
      this.this$1 = adapter;
      this.val$adHolder = adHolder;
   }

   @Override
   public void error(@NonNull String message) {
      this.val$holder.adContainer.setVisibility(View.GONE);
   }

   @Override
   public void response(TapsellPlusAdModel model) {
      super.response(model);
      // The fragment may be detached by the time the ad response arrives.
      Activity activity = this.this$1.fragment.getActivity();
      if (activity == null) {
         return;
      }
      this.val$holder.adContainer.setVisibility(View.VISIBLE);
      TapsellPlus.showNativeAd(activity, model.getResponseId(), this.val$adHolder, new NativeAdShowListener(this));
   }
}
