/*
 * Passes rewarded ad callbacks to four listeners. Open and left-application events go to the error
 * reporter, clicks go to the click listener, close and video start go to the render listener, and
 * rewards and video completion go to the show listener. Initialization and load callbacks are
 * ignored.
 */
package ir.tapsell.plus;

import com.google.android.gms.internal.ads.zzbxc;

public final class RewardedAdEventForwarder extends AdListenerBase {

    public final AdErrorReporter adListenerSink;

    public final AdClickListener adClickSink;

    public final AdRenderListener adLoadSink;

    public final AdShowListener adShowSink;

    public RewardedAdEventForwarder(AdErrorReporter errorReporter, AdClickListener clickListener, AdRenderListener loadListener, AdShowListener showListener) {
        this.adListenerSink = errorReporter;
        this.adClickSink = clickListener;
        this.adLoadSink = loadListener;
        this.adShowSink = showListener;
    }

    @Override
    public final void onAdClosed(NativeDrawableHolder holder) {
        // A close is reported as a generic ad event carrying StringDecoder.DEFAULT.
        this.adLoadSink.onAdEvent(StringDecoder.DEFAULT);
    }

    @Override
    public final void onAdClicked(NativeDrawableHolder holder) {
        this.adClickSink.onAdClicked();
    }

    @Override
    public final void onAdOpened(NativeDrawableHolder holder) {
        this.adListenerSink.onOpened();
    }

    @Override
    public final void onVideoStarted() {
        this.adLoadSink.onStarted();
    }

    @Override
    public final void onRewarded(NativeDrawableHolder holder, zzbxc reward) {
        this.adShowSink.onRewardItem(reward);
    }

    @Override
    public final void onVideoCompleted(NativeDrawableHolder holder) {
        this.adShowSink.onCompleted();
    }

    @Override
    public final void onAdLeftApplication(NativeDrawableHolder holder) {
        // Leaving the application is reported to the error reporter as event 4.
        this.adListenerSink.onEvent(4);
    }

    /**
     * Left empty. RewardedAdListenerImpl handles initialization and load results itself instead of
     * forwarding them here.
     */
    @Override
    public final void onInitializationSucceeded(NativeDrawableHolder holder) {
    }

    @Override
    public final void onInitializationFailed() {
    }

    @Override
    public final void onAdFailedToLoad(NativeDrawableHolder holder, int errorCode) {
    }

    @Override
    public final void onAdLoaded(NativeDrawableHolder holder) {
    }

}
