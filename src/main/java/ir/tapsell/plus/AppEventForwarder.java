package ir.tapsell.plus;

import com.google.android.gms.ads.admanager.AppEventListener;

/**
 * Forwards an app event with its data to an {@link AppEventListener}.
 *
 * @property eventName The name of the event.
 * @property eventData The data associated with the event.
 */
public final class AppEventForwarder implements AppEventDispatcher {
    public final String eventName;
    public final String eventData;

    @Override
    public void dispatchAppEvent(Object listener) {
        ((AppEventListener) listener).onAppEvent(eventName, eventData);
    }

    public AppEventForwarder(String eventName, String eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }
}
