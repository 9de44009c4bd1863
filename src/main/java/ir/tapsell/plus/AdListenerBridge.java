/*
 * Turns ad lifecycle callbacks from AdListenerStub into calls on the injected listeners, the
 * shared EventStateHolder, the EventLogger and the AdEventQueue. A click goes to the click
 * listener and then to the impression tracker. Loads, opens, renders, closes and dismissals go to
 * their own listeners, and loaded and opened also log an AdEvent. Impression start and end,
 * visibility and hiding go to eventStateHolder, whose impressionStarted flag lets the end handler
 * report a start that never arrived. All three onAdFailedToLoad overloads end in the zze overload,
 * which wraps the error and queues it. Several callbacks deliberately do nothing.
 */
package ir.tapsell.plus;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbxc;

public class AdListenerBridge extends AdListenerStub {

    public final AdClickListener adClickListener;
    public final ImpressionTracker pingListener;
    public final AdLoadListener adLoadListener;
    public final AdRenderListener adRenderListener;
    public final AdCloseListener adCloseListener;
    public final AppEventListener2 appEventListener;
    public final AdErrorReporter adErrorReporter;

    /**
     * Receives impression and visibility events and also serves as the lock for the
     * impressionStarted flag, so every object sharing this holder synchronizes on it.
     */
    public final EventStateHolder eventStateHolder;
    public final EventLogger eventLogger;
    public final AdEventQueue adEventQueue;

    public AdListenerBridge(AdClickListener adClickListener, ImpressionTracker pingListener, AdLoadListener adLoadListener, AdRenderListener adRenderListener, AdCloseListener adCloseListener, AppEventListener2 appEventListener, AdErrorReporter adErrorReporter, EventStateHolder eventStateHolder, EventLogger eventLogger, AdEventQueue adEventQueue) {
        this.adClickListener = adClickListener;
        this.pingListener = pingListener;
        this.adLoadListener = adLoadListener;
        this.adRenderListener = adRenderListener;
        this.adCloseListener = adCloseListener;
        this.appEventListener = appEventListener;
        this.adErrorReporter = adErrorReporter;
        this.eventStateHolder = eventStateHolder;
        this.eventLogger = eventLogger;
        this.adEventQueue = adEventQueue;
    }

    @Override
    public void onImpressionStarted() {
        // Locking the holder keeps this flag write from interleaving with the check-then-set in
        // onImpressionEnded. This method itself does not check the flag, so a start after an end
        // is reported again.
        synchronized (this.eventStateHolder) {
            this.eventStateHolder.notifyEvent(AdEvent.AD_IMP_START);
            this.eventStateHolder.impressionStarted = true;
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // An int code becomes a zze with an empty message, the "undefined" domain and null for the
        // last two fields, and then takes the same path as the other overloads.
        zze errorMessage = new zze(errorCode, "", "undefined", null, null);
        onAdFailedToLoad(errorMessage);
    }

    @Override
    public final void onAdError(int i, String s) {
    }

    @Override
    public final void onAppEvent(String s, String s2) {
        appEventListener.onAppEvent(s, s2);
    }

    @Override
    public final void onAdError(zze errorMessage) {

    }

    @Override
    public void onRewarded(zzbxc zzbxc) {

    }

    @Override
    public final void onAdStatus(int i) {
    }

    @Override
    public final void onAdVisible() {
        eventStateHolder.notifyEvent(AdEvent.AD_VISIBLE);
    }

    @Override
    public final void onAdFailedToLoad(String s) {
        // A string-only failure uses code 0 and keeps the string as the message.
        zze errorMessage = new zze(0, s, "undefined", null, null);
        onAdFailedToLoad(errorMessage);
    }

    @Override
    public final void onAdFailedToLoad(zze errorMessage) {
        // The queue receives the wrapped error, not the error that came in.
        errorMessage = AdRequestUtils.wrapError(8, errorMessage);
        adEventQueue.onError(errorMessage);
    }

    @Override
    public void onAdEventData(AdEventData adEventData) {

    }

    @Override
    public final void onCustomClick(NativeCustomTemplate template, String s) {

    }

    @Override
    public final void onAdClicked() {
        // The app's click listener is notified before the click is tracked.
        adClickListener.onAdClicked();
        pingListener.trackClick();
    }

    @Override
    public final void onAdDismissed() {
        // Dismissal goes to adErrorReporter, not adCloseListener, which only hears onAdClosed.
        adErrorReporter.onDismissed(4);
    }

    @Override
    public void onAdLoaded() {
        adLoadListener.onLoaded();
        eventLogger.notifyEvent(AdEvent.AD_LOADED);
    }

    @Override
    public final void onAdRendered() {
        adRenderListener.onRendered();
    }

    @Override
    public final void onAdClosed() {
        adCloseListener.onClosed();
    }

    @Override
    public final void onAdOpened() {
        adErrorReporter.onOpened();
        eventLogger.notifyEvent(AdEvent.AD_OPENED);
    }

    @Override
    public void onAdPaused() {

    }

    @Override
    public void onAdHidden() {
        eventStateHolder.notifyEvent(AdEvent.AD_BECAME_INVISIBLE);
    }

    @Override
    public final void onImpressionEnded() {
        synchronized (this.eventStateHolder) {
            // Report the impression start first if it was never reported.
            if (!this.eventStateHolder.impressionStarted) {
                this.eventStateHolder.notifyEvent(AdEvent.AD_IMP_START);
                this.eventStateHolder.impressionStarted = true;
            }
            // AD_IMP_END is always sent, and the check above guarantees that AD_IMP_START has been
            // sent before it.
            this.eventStateHolder.notifyEvent(AdEvent.AD_IMP_END);
        }
    }
}
