/*
 * Receives rewarded ad callbacks and sends each one to the target currently set for it. Load
 * results go to the client listener, initialization results go to the adapter holder, and display
 * events go to the sinks of the RewardedAdEventForwarder. The callbacks and setListener are
 * synchronized on this object. A call whose target is still null does nothing.
 */
package ir.tapsell.plus;

import com.google.android.gms.internal.ads.zzbxc;

import java.util.concurrent.Executor;

public final class RewardedAdListenerImpl extends AdListenerBase implements RewardedAdListener {

    /**
     * Set through setListener and receives load success and failure.
     */
    public ClientHolder listener;

    /**
     * Assigned directly, not through a synchronized setter. Its sinks receive the display events.
     */
    public RewardedAdEventForwarder adLoader;

    /**
     * Its owner must be an AdapterManager and its adapter an AdResponse, because the
     * initialization callbacks cast them to those types.
     */
    public SourceEventListener adapterHolder;

    @Override
    public final synchronized void setListener(ClientHolder provider) {
        this.listener = provider;
    }

    @Override
    public final synchronized void onAdClicked(NativeDrawableHolder holder) {
        RewardedAdEventForwarder forwarder = this.adLoader;
        if (forwarder != null) {
            forwarder.adClickSink.onAdClicked();
        }
    }

    @Override
    public final synchronized void onAdFailedToLoad(NativeDrawableHolder holder, int errorCode) {
        ClientHolder provider = this.listener;
        if (provider != null) {
            // The error code is passed on unchanged.
            provider.onFailed(errorCode);
        }
    }

    @Override
    public final synchronized void onAdLoaded(NativeDrawableHolder holder) {
        ClientHolder provider = this.listener;
        if (provider != null) {
            // A successful load is reported to the client as onVisible.
            provider.onVisible();
        }
    }

    @Override
    public final synchronized void onAdOpened(NativeDrawableHolder holder) {
        RewardedAdEventForwarder forwarder = this.adLoader;
        if (forwarder != null) {
            forwarder.adListenerSink.onOpened();
        }
    }

    @Override
    public final synchronized void onAdClosed(NativeDrawableHolder holder) {
        RewardedAdEventForwarder forwarder = this.adLoader;
        if (forwarder != null) {
            forwarder.adLoadSink.onAdEvent(StringDecoder.DEFAULT);
        }
    }

    @Override
    public final synchronized void onVideoStarted() {
        RewardedAdEventForwarder forwarder = this.adLoader;
        if (forwarder != null) {
            forwarder.adLoadSink.onStarted();
        }
    }

    @Override
    public final synchronized void onInitializationSucceeded(NativeDrawableHolder holder) {
        SourceEventListener sourceAdapterHolder = this.adapterHolder;
        if (sourceAdapterHolder != null) {
            Executor executor = ((AdapterManager) sourceAdapterHolder.owner).executor;
            AdResponse adapter = (AdResponse) sourceAdapterHolder.adapter;
            AdRequestInfo config = (AdRequestInfo) sourceAdapterHolder.config;
            RequestInfo request = (RequestInfo) sourceAdapterHolder.request;
            // The work goes to the adapter manager's executor as a ResponseTask, which gets the
            // holder, its request, config and adapter, and a trailing 4.
            executor.execute(new ResponseTask(sourceAdapterHolder, request, config, adapter, 4));
        }
    }

    @Override
    public final synchronized void onRewarded(NativeDrawableHolder holder, zzbxc reward) {
        RewardedAdEventForwarder forwarder = this.adLoader;
        if (forwarder != null) {
            forwarder.adShowSink.onRewardItem(reward);
        }
    }

    @Override
    public final synchronized void onVideoCompleted(NativeDrawableHolder holder) {
        RewardedAdEventForwarder forwarder = this.adLoader;
        if (forwarder != null) {
            forwarder.adShowSink.onCompleted();
        }
    }

    @Override
    public final synchronized void onInitializationFailed() {
        SourceEventListener sourceAdapterHolder = this.adapterHolder;
        if (sourceAdapterHolder != null) {
            // An initialization failure is only logged with the adapter's name; nothing is passed
            // on.
            VersionLog.warn("Fail to initialize adapter ".concat(String.valueOf(((AdResponse) sourceAdapterHolder.adapter).adapterName)));
        }
    }

    @Override
    public final synchronized void onAdLeftApplication(NativeDrawableHolder holder) {
        RewardedAdEventForwarder forwarder = this.adLoader;
        if (forwarder != null) {
            // Unlike the other display events, this calls the forwarder's own method, which
            // reports event 4 to the error reporter.
            forwarder.onAdLeftApplication(holder);
        }
    }

}
