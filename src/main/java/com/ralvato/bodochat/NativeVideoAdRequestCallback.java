/*
 * Video counterpart of the native ad request callback. An error hides the row's ad container,
 * while a response shows it, builds a video ad holder from the explore ad layout bound to that
 * container and, if the fragment still has an activity, asks TapsellPlus to show the video there
 * with a listener that hides the container on failure.
 */
package com.ralvato.bodochat;

import android.view.View;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusVideoAdHolder;
import ir.tapsell.plus.model.TapsellPlusAdModel;

class NativeVideoAdRequestCallback extends AdRequestCallback {
   final ExploreAdapter2 this$1;

   final ExploreViewHolder2 val$holder;

   public NativeVideoAdRequestCallback(ExploreAdapter2 adapter, ExploreViewHolder2 holder) {
      this.val$holder = holder;
      this.this$1 = adapter;
   }

   @Override
   public void error(String message) {
      this.val$holder.adContainer.setVisibility(View.GONE);
   }

   @Override
   public void response(TapsellPlusAdModel model) {
      this.val$holder.adContainer.setVisibility(View.VISIBLE);
      // The same template is used for content and app-install ads, so both kinds render with the
      // explore layout inside the row's container.
      TapsellPlusVideoAdHolder videoAdHolder = (new TapsellPlusVideoAdHolder.Builder()).setContentViewTemplate(R.layout.native_ad_temp_explore).setAppInstallationViewTemplate(R.layout.native_ad_temp_explore).setAdContainer(this.val$holder.adContainer).build();
      // The fragment may be detached when the response arrives; then there is nothing to show into.
      if (this.this$1.fragment.getActivity() == null) {
         return;
      }
      TapsellPlus.showNativeVideo(this.this$1.fragment.getActivity(), model.getResponseId(), videoAdHolder, new NativeVideoAdShowListener(this));
   }
}
