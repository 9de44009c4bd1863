/*
 * Collects ad request parameters in an AdSignals object and reports load outcomes to a
 * SignalConfig sink. When the session is ready, the request and session fill the parameters, and
 * network info adds coarse and fine network values. Each load result sets an action before the
 * same AdSignals object goes to the sink, so values set by earlier callbacks go along with it.
 */
package ir.tapsell.plus;

import android.os.BaseBundle;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbwa;

import java.util.HashMap;

public final class AdTrackingListener implements SessionListener, NetworkInfoListener, LoadListener {

    public final SessionContext session;

    public final SignalConfig eventSink;

    public final AdSignals eventParams;

    public AdTrackingListener(AdSignals eventParams, SignalConfig eventSink, SessionContext session) {
        this.eventParams = eventParams;
        this.eventSink = eventSink;
        this.session = session;
    }

    @Override
    public final void onSessionReady(RequestInfo requestInfo) {
        eventParams.populate(requestInfo, session);
    }

    @Override
    public final void onNetworkInfo(zzbwa networkInfo) {
        BaseBundle extras = networkInfo.a;
        HashMap map = eventParams.params;
        // Both keys are optional, and a missing key leaves the map as it is. A value that is
        // present is stored as a decimal string, so 3 is stored as "3".
        if (extras.containsKey("cnt")) {
            map.put("network_coarse", Integer.toString(extras.getInt("cnt")));
        }
        if (extras.containsKey("gnt")) {
            map.put("network_fine", Integer.toString(extras.getInt("gnt")));
        }
    }

    @Override
    public final void onFailedToLoad(zze error) {
        AdSignals eventParams = this.eventParams;
        eventParams.put("action", "ftl");
        // The error code is stored as a string, so code 3 is sent as "3" next to the error
        // description.
        eventParams.put("ftl", String.valueOf(error.zza));
        eventParams.put("ed", error.zzc);
        eventSink.apply(eventParams);
    }

    @Override
    public final void onLoaded() {
        AdSignals eventParams = this.eventParams;
        eventParams.put("action", "loaded");
        eventSink.apply(eventParams);
    }
}
