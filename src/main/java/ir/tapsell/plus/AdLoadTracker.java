/*
 * Collects the facts of one ad load in a mutable builder and turns them into a single LoadEvent.
 * Callers chain setters that return this. start and measureElapsedTime stamp times from
 * SystemClock.elapsedRealtime, and applyResponse and setAdError copy the response id and adapter
 * name from a server response or an error. build passes the whole tracker to LoadEvent once, first
 * filling in any missing start or end stamp. Setters and the stamping methods write fields while
 * holding the tracker's own monitor.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.List;

public final class AdLoadTracker implements LoadEventBuilder {

    public final Context context;
    public final int slotId;
    public boolean started = false;
    public boolean built = false;
    public long loadStartMillis = 0;
    /**
     * -1 means no end time has been recorded yet; build checks for a negative value to decide
     * whether to stamp the end itself.
     */
    public long loadEndMillis = -1;
    public boolean testMode = false;
    public int adType = 2;
    public int orientation = 2;
    public int networkType = 0;
    public String responseId = "";
    public String adapterName = "";
    public String contentId = "";
    public String adUnit = "";
    public String errorSummary = "";
    public String errorHash = "";
    public String debugInfo = "";

    public AdLoadTracker(Context applicationContext, int slotId) {
        this.context = applicationContext;
        this.slotId = slotId;
    }

    /**
     * Also records the orientation at start. A landscape configuration (orientation 2) gives 4,
     * any other configuration gives 3, and 2 remains when resources or configuration are missing.
     * Calling it again overwrites the earlier start stamp.
     */
    public final synchronized void recordStart() {
        this.networkType = zzt.zzq().zzn(this.context);
        Resources resources = this.context.getResources();
        int i = 2;
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                i = configuration.orientation == 2 ? 4 : 3;
            }
        }
        this.orientation = i;
        this.loadStartMillis = SystemClock.elapsedRealtime();
        this.started = true;
    }

    @Override
    public final LoadEventBuilder applyResponse(AdNetworkListener adNetworkListener) {
        synchronized (this) {
            // Only a non-empty id replaces the stored one, so an empty response keeps an id
            // recorded earlier, for example by setAdError.
            if (!TextUtils.isEmpty(((ServerResponse) adNetworkListener.responseInfo).responseId)) {
                this.responseId = ((ServerResponse) adNetworkListener.responseInfo).responseId;
            }
            // Scans the requests in list order and keeps the first non-empty adapter name; if none
            // has one, adapterName stays as it was.
            Iterator it = ((List) adNetworkListener.adRequests).iterator();
            while (true) {
                if (it.hasNext()) {
                    AdRequestInfo adRequestInfo = (AdRequestInfo) it.next();
                    if (!TextUtils.isEmpty(adRequestInfo.adapterName)) {
                        this.adapterName = adRequestInfo.adapterName;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public final LoadEventBuilder setAdError(zze adError) {
        synchronized (this) {
            IBinder iBinder = adError.zze;
            if (iBinder != null) {
                // The error's binder is cast directly, so when present it must be an
                // ErrorDetailsBinder. A null binder leaves both fields untouched.
                ErrorDetailsBinder errorDetails = (ErrorDetailsBinder) iBinder;
                String str = errorDetails.responseId;
                if (!TextUtils.isEmpty(str)) {
                    this.responseId = str;
                }
                String str2 = errorDetails.adapterName;
                if (!TextUtils.isEmpty(str2)) {
                    this.adapterName = str2;
                }
            }
        }
        return this;
    }

    @Override
    public final LoadEventBuilder start() {
        recordStart();
        return this;
    }

    @Override
    public final synchronized LoadEvent build() {
        // A second call returns null, so only the first caller to build gets a LoadEvent.
        if (this.built) {
            return null;
        }
        this.built = true;
        // Missing stamps are filled at build time. If neither start nor measureElapsedTime was
        // called, both stamps are taken now and the duration is about zero.
        if (!this.started) {
            recordStart();
        }
        if (this.loadEndMillis < 0) {
            recordEnd();
        }
        return new LoadEvent(this);
    }

    @Override
    public final boolean hasContentId() {
        return !TextUtils.isEmpty(this.contentId);
    }

    @Override
    public final LoadEventBuilder setError(Throwable th) {
        synchronized (this) {
            // Both error fields are filled only while the detailed-logging flag is on; otherwise
            // the throwable is ignored.
            if (((Boolean) zzba.zzc().a(FeatureFlags.DETAILED_LOGGING)).booleanValue()) {
                // The hash is the hex form of the SHA-256 digest of the full stack-trace text, so
                // identical traces give identical hashes.
                this.errorHash = EnumEntriesFactory.toHex(HashUtils.digest(ThrowableUtils.stackTrace(th), "SHA-256"));
                String trace = ThrowableUtils.stackTrace(th);
                AdNetworkManager splitter = AdNetworkManager.splitOn(new SingleCharMatcher('\n'));
                // Keep only the first line of the stack trace
                this.errorSummary = (String) ((SplitIterator) ((SplitStrategy) splitter.strategy).iterator(splitter, trace)).next();
            }
        }
        return this;
    }

    /**
     * Overwrites any earlier end stamp, so the last call before build decides the reported end
     * time.
     */
    public final synchronized void recordEnd() {
        this.loadEndMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public final LoadEventBuilder measureElapsedTime() {
        recordEnd();
        return this;
    }

    @Override
    public final synchronized boolean isStarted() {
        return this.started;
    }

    @Override
    public final LoadEventBuilder setTestMode(boolean testMode) {
        synchronized (this) {
            this.testMode = testMode;
        }
        return this;
    }

    @Override
    public final LoadEventBuilder setAdType(int adType) {
        synchronized (this) {
            this.adType = adType;
        }
        return this;
    }

    @Override
    public final LoadEventBuilder setContentId(String contentId) {
        synchronized (this) {
            this.contentId = contentId;
        }
        return this;
    }

    @Override
    public final LoadEventBuilder setDebugInfo(String str) {
        synchronized (this) {
            // Like setError, debug text is kept only under the detailed-logging flag; otherwise
            // debugInfo is left unchanged.
            if (((Boolean) zzba.zzc().a(FeatureFlags.DETAILED_LOGGING)).booleanValue()) {
                this.debugInfo = str;
            }
        }
        return this;
    }

    @Override
    public final LoadEventBuilder setAdUnit(String adUnit) {
        synchronized (this) {
            this.adUnit = adUnit;
        }
        return this;
    }
}
