/*
 * Runs an ad waterfall and also serves as a general adapter: each instance carries an int `kind`
 * and an untyped `target`, and each interface method casts `target` to the type that method needs.
 * Only the kind-specific constructors, and assigning `target` after construction, decide which
 * methods can work on an instance; calling a method meant for another kind fails with
 * ClassCastException. For a zone, runWaterfall2 loads a cached WaterfallModel from preferences, or
 * fetches one through getWaterfallFromServer2, and registers a WaterfallRequest in the shared
 * ZoneTrackerStore under the zone's local id, with one ZoneModelTracker per network in waterfall
 * order. chooseAdNetworkToRequest2 and runWaterfallForShowAd2 then walk those trackers in that
 * order, mark the network they pick, and hand it off. When no network is left, they finish the
 * request, post a report of every tracker's status, and dispatch an error task.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.SdkConfigurationModel;
import ir.tapsell.plus.model.WaterfallItemStatus;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallPrivacySettings;
import ir.tapsell.plus.model.WaterfallReportModel;
import ir.tapsell.plus.model.WaterfallRequestModel;
import ir.tapsell.plus.model.WaterfallViewInfo;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.ZoneModelTracker;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

// What target holds depends on kind.
public final class WaterfallManager implements ReconnectCallback, SizeSpec, ScaleCallback, TypefaceCallback, FailureCallback, SuccessCallback, RewardItem, ResultCallback, FutureSource, OnOverlayStateChangeListener, CommandCenterPosterFactoryEventListener, ListenerNotifier {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built manager.
     */
    public static volatile WaterfallManager instance;

    /**
     * Builds the shared manager in a local variable and sets its `target` before publishing it
     * through `instance`, so no thread sees the singleton while `target` is still null (kind 0
     * leaves it unset). The second null check inside the lock stops two threads that both passed
     * the first check from creating two instances.
     */
    public static WaterfallManager getInstance() {
        if (instance == null) {
            synchronized (WaterfallManager.class) {
                if (instance == null) {
                    WaterfallManager manager = new WaterfallManager(0);
                    manager.target = new ReportHelper(17);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing if the zone local id has no registered request or the stored request is null.
     * Otherwise the state is overwritten with no check of the previous value.
     */
    public static void setRequestState(String zoneLocalId, RequestStateEnum stateEnum) {
        ZoneTrackerStore store = ZoneTrackerStore.getInstance();
        if (store.requests.containsKey(zoneLocalId)) {
            TrackerFactory trackerFactory = ZoneTrackerStore.getRequestFactory();
            WaterfallRequest request = store.getRequest(zoneLocalId);
            if (request != null) {
                request.state = stateEnum;
            }
        }
    }

    /**
     * Records a win and its wall-clock time on the tracker for the given network zone id. If the
     * zone, its request or that tracker is missing, the call is silently ignored.
     */
    public static void markWin(WaterfallManager manager, String zoneLocalId, String zoneId) {
        ZoneTrackerStore store = ZoneTrackerStore.getInstance();
        if (store.requests.containsKey(zoneLocalId)) {
            TrackerFactory trackerFactory = ZoneTrackerStore.getTrackerFactory();
            WaterfallRequest request = store.getRequest(zoneLocalId);
            if (request != null) {
                ZoneModelTracker tracker = TrackerFactory.getTracker(request, zoneId);
                if (tracker != null) {
                    tracker.setHasWin(true);
                    tracker.setWinTimestamp(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Sets the request state to FINISHED before queuing the error task, so code that runs from
     * that task already sees the request as finished.
     */
    public static void finishWithError(AdRequestParameters parameters, String message) {
        setRequestState(parameters.getZoneLocalId(), RequestStateEnum.FINISHED);
        FlowUtils.execute(new AdRequestErrorTask(parameters, message, 0));
    }

    /**
     * Posts a report with one entry per non-null tracker, using the request-phase error message
     * and code. The tracker map is a LinkedHashMap, so entries keep waterfall order. For an
     * unknown zone the list is empty, but the report is still sent.
     */
    public static void sendRequestReport(String zoneLocalId) {
        ZoneTrackerStore store = ZoneTrackerStore.getInstance();
        LinkedHashMap trackerMap;
        if (store.requests.containsKey(zoneLocalId)) {
            TrackerFactory trackerFactory = ZoneTrackerStore.getTrackerFactory();
            WaterfallRequest request = store.getRequest(zoneLocalId);
            if (request != null) {
                trackerMap = request.trackers;
            } else {
                trackerMap = null;
            }
        } else {
            trackerMap = null;
        }
        String requestId = getRequestId(zoneLocalId);
        AdLogger.log(3, AdLogger.tag("RequestReportManager"), "sendReport() Called.", null);
        ArrayList<WaterfallViewInfo> viewInfos = new ArrayList<>();
        // A null map (zone not registered, or request removed) simply produces an empty report
        // list.
        if (trackerMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) trackerMap.entrySet()) {
                ZoneModelTracker tracker = (ZoneModelTracker) entry.getValue();
                if (tracker != null) {
                    // The status is computed once and reused for both the timestamp lookup and the
                    // entry, so the time always matches the status that is reported.
                    WaterfallItemStatus status = WaterfallStatusHelper.getStatus(tracker);
                    viewInfos.add(WaterfallViewInfo.WaterfallViewInfoBuilder.aWaterfallViewInfo(
                            WaterfallStatusHelper.getStatusTime(tracker, status),
                            tracker.getAdNetworkEnum(), status).withMessage(tracker.getRequestErrorMessage())
                            .withErrorCode(tracker.getRequestErrorCode()).build());
                }
            }
        }
        WaterfallReportModel reportModel = new WaterfallReportModel(viewInfos);
        // String.replace throws NullPointerException on a null replacement, so a missing request
        // id becomes an empty path segment instead.
        String pathRequestId = requestId == null ? "" : requestId;
        MediaType mediaType = WebServices.JSON;
        AdLogger.log(4, AdLogger.tag("WebServices"), "sendRequestEvents() Called.", null);
        Request httpRequest = new Request.Builder()
                .url("https://api.adserver.example/" + "event/request/{requestId}".replace("{requestId}", pathRequestId))
                .post(RequestBody.create(WebServices.JSON, new com.google.gson.a().f(reportModel))).build();
        // Fire-and-forget: the call is enqueued asynchronously and its outcome goes to a shared
        // empty callback, so failures are neither retried nor seen by the caller.
        WebServices.getClient().newCall(httpRequest).enqueue(WebServices.emptyCallback);
    }

    /**
     * Same as sendRequestReport, except each entry carries the show-phase error message and code
     * and the report goes to the impression event path.
     */
    public static void sendShowReport(String zoneLocalId) {
        ZoneTrackerStore store = ZoneTrackerStore.getInstance();
        LinkedHashMap trackerMap;
        if (store.requests.containsKey(zoneLocalId)) {
            TrackerFactory trackerFactory = ZoneTrackerStore.getTrackerFactory();
            WaterfallRequest request = store.getRequest(zoneLocalId);
            if (request != null) {
                trackerMap = request.trackers;
            } else {
                trackerMap = null;
            }
        } else {
            trackerMap = null;
        }
        String requestId = getRequestId(zoneLocalId);
        AdLogger.log(3, AdLogger.tag("ShowReportManager"), "sendReport() Called.", null);
        ArrayList<WaterfallViewInfo> viewInfos = new ArrayList<>();
        if (trackerMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) trackerMap.entrySet()) {
                ZoneModelTracker tracker = (ZoneModelTracker) entry.getValue();
                if (tracker != null) {
                    WaterfallItemStatus status = WaterfallStatusHelper.getStatus(tracker);
                    viewInfos.add(WaterfallViewInfo.WaterfallViewInfoBuilder.aWaterfallViewInfo(
                            WaterfallStatusHelper.getStatusTime(tracker, status),
                            tracker.getAdNetworkEnum(), status).withMessage(tracker.getShowErrorMessage())
                            .withErrorCode(tracker.getShowErrorCode()).build());
                }
            }
        }
        WaterfallReportModel reportModel = new WaterfallReportModel(viewInfos);
        // An empty string replaces a null request id, because String.replace rejects null.
        String pathRequestId = requestId == null ? "" : requestId;
        MediaType mediaType = WebServices.JSON;
        AdLogger.log(4, AdLogger.tag("WebServices"), "send report", null);
        Request httpRequest = new Request.Builder()
                .url("https://api.adserver.example/" + "event/impression/{requestId}".replace("{requestId}", pathRequestId))
                .post(RequestBody.create(WebServices.JSON, new com.google.gson.a().f(reportModel))).build();
        WebServices.getClient().newCall(httpRequest).enqueue(WebServices.emptyCallback);
    }

    /**
     * Returns the request id of the waterfall stored for the zone, or null when the zone is
     * unknown, its request is null or the request has no waterfall.
     */
    public static String getRequestId(String zoneLocalId) {
        ZoneTrackerStore store = ZoneTrackerStore.getInstance();
        if (store.requests.containsKey(zoneLocalId)) {
            TrackerFactory trackerFactory = ZoneTrackerStore.getRequestFactory();
            WaterfallRequest request = store.getRequest(zoneLocalId);
            WaterfallModel model = request != null ? request.waterfall : null;
            if (model != null) {
                return model.getRequestId();
            }
        }
        return null;
    }

    private final void ignoreError(Throwable error) {
    }

    public static String buildSentryHeader(String dns) {
        if (dns != null) {
            Matcher m = Pattern.compile("https:\\/\\/([a-z0-9]+)@[a-z]+\\.[a-z]+\\.[a-z]+\\/api\\/\\d+\\/store\\/")
                    .matcher(dns);
            if (m.find()) {
                return "Sentry sentry_version=7," +
                        "sentry_client=" + "sentry-java" + "/" + "1.7.14-548f5" + "," +
                        "sentry_key=" + m.group(1);
            }
        }
        return null;
    }

    /**
     * Looks at the exception's cause when there is one, and at the exception itself otherwise.
     * Every frame is printed to standard output, but only the top frame is tested: the result is
     * true when that frame's text contains this package's prefix.
     */
    public static boolean isTapsellException(Throwable exception) {
        Throwable cause = exception.getCause();
        if (cause == null) {
            cause = exception;
        }
        StackTraceElement[] trace = cause.getStackTrace();
        for (StackTraceElement element : trace) {
            System.out.println(element.toString());
        }
        // Only the innermost frame decides the result, so an exception raised in a library that
        // this package called is not counted.
        String top = trace[0].toString();
        return top.contains("ir.tapsell.plus");
    }

    /**
     * With a null JSON object, nothing happens. If there is no "pii" object, the method logs and
     * returns without touching the headers. Each of the two cookie values is added as its own
     * header only when it is non-empty, so a missing or blank value adds no header at all.
     */
    public static void putDsidCookies(HashMap requestHeaders, JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject pii = jsonObject.optJSONObject("pii");
            if (pii == null) {
                zze.zza("DSID signal does not exist.");
                return;
            }
            if (!TextUtils.isEmpty(pii.optString("doritos", ""))) {
                requestHeaders.put("x-afma-drt-cookie", pii.optString("doritos", ""));
            }
            if (!TextUtils.isEmpty(pii.optString("doritos_v2", ""))) {
                requestHeaders.put("x-afma-drt-v2-cookie", pii.optString("doritos_v2", ""));
            }
        }
    }

    /**
     * Wraps the bytes as the target of a kind-24 manager.
     */
    public static WaterfallManager fromBytes(byte[] bytes) {
        return new WaterfallManager(ByteArrays.wrap(bytes), 24);
    }

    /**
     * Selects the branch taken by handleResult and notifyListener, and gates reportOmidError. It
     * is fixed at construction, while `target` can still be reassigned.
     */
    public final int kind;
    public Object target;

    /**
     * Kind 10 holds a DirectExecutor built around the handler; postResponse depends on this
     * construction.
     */
    public WaterfallManager(Handler handler) {
        this.kind = 10;
        this.target = new DirectExecutor(2, handler);
    }

    /**
     * Only valid on a kind-10 instance, because `target` is cast to DirectExecutor. The request is
     * marked delivered and tagged before the runnable is posted, so that state is already set when
     * the handler thread delivers the response.
     */
    public void postResponse(NetworkRequest networkRequest, NetworkResponse response, DeliveryCallback callback) {
        networkRequest.markDelivered();
        networkRequest.addMarker("post-response");
        ResponseDeliveryTask runnable = new ResponseDeliveryTask(networkRequest, 6, response, callback);
        ((DirectExecutor) target).handler.post(runnable);
    }

    /**
     * Pairs any target with any kind, with no check that the two match.
     */
    public WaterfallManager(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 1 gets the per-zone response map that chooseAdNetworkToRequest2 reads and prunes. Kind
     * 9 gets a latch with count 1, opened by release, onFailure or onSuccess. All other kinds
     * start with a null target.
     */
    public WaterfallManager(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.target = new HashMap<>();
                break;
            case 9:
                this.target = new CountDownLatch(1);
                break;
            default:
                break;
        }
    }

    /**
     * Kind 7 keeps the view's overlay rather than the view itself.
     */
    public WaterfallManager(View view) {
        this.kind = 7;
        this.target = view.getOverlay();
    }

    /**
     * Kind 27 keeps only the given target.
     */
    public WaterfallManager(EventTime eventTime, Object target, long time) {
        this.kind = 27;
        this.target = target;
    }

    /**
     * The latch count is 1, so whichever of release, onFailure or onSuccess runs first opens it.
     * Later calls have no effect, because countDown at zero does nothing.
     */
    @Override
    public void release() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * For kind 17, only the first element of the list is used: if it is a non-null DisplayAdView,
     * a DisplayTask runs on the tracker's executor. An empty list or a wrong element type is
     * caught and reported only when the flag is enabled. Every other kind treats the result as a
     * RequestInfo and forwards it to the forwarder's listener.
     */
    @Override
    public void handleResult(Object obj) {
        switch (this.kind) {
            case 17:
                List list = (List) obj;
                try {
                    DisplayAdView adView = (DisplayAdView) list.get(0);
                    if (adView != null) {
                        OmidDisplayTracker displayTracker = (OmidDisplayTracker) this.target;
                        DisplayTask task = new DisplayTask(adView, 2);
                        displayTracker.executor.execute(task);
                    }
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    BoolFlag boolFlag = FeatureFlags.REPORT_OMID_DISPLAY_ERRORS;
                    if ((Boolean) zzba.zzc().get(boolFlag)) {
                        zzt.zzo().reportError("omid native display exp", e);
                    }
                }
                break;
            default:
                ResponseForwarder forwarder = (ResponseForwarder) this.target;
                RequestInfo requestInfo = (RequestInfo) obj;
                forwarder.listener.onResponse(requestInfo);
                break;
        }
    }

    /**
     * Kind 8 stores the task handle.
     */
    public WaterfallManager(TaskHandle taskHandle, ClientKey clientKey) {
        this.kind = 8;
        this.target = taskHandle;
    }

    /**
     * Needs a kind-1 instance, since `target` must be the response HashMap. Each call requests
     * exactly one network: the first tracker in waterfall order whose hasTriedToRequest is false.
     * For example, with trackers A (tried), B and C, B is chosen. Once every tracker has been
     * tried, the zone id stays null and the zone model from the store decides whether the failure
     * branch runs.
     */
    public void chooseAdNetworkToRequest2(Activity activity, AdRequestParameters adRequestParameters) {
        HashMap responses = (HashMap) this.target;
        AdLogger.log(3, AdLogger.tag("WaterfallManager"), "chooseAdNetworkToRequest() Called.", null);

        ZoneModel zoneModel;
        ZoneTrackerStore store = ZoneTrackerStore.getInstance();
        String zoneLocalId = adRequestParameters.getZoneLocalId();
        if (store.requests.containsKey(zoneLocalId)) {
            TrackerFactory trackerFactory = ZoneTrackerStore.getTrackerFactory();
            WaterfallRequest request = store.getRequest(zoneLocalId);
            // First ad network of the waterfall that has not been requested yet
            String zoneId = null;
            if (request != null) {
                LinkedHashMap trackers = request.trackers;
                if (trackers != null) {
                    Iterator iterator = trackers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (!((ZoneModelTracker) entry.getValue()).hasTriedToRequest()) {
                            zoneId = (String) entry.getKey();
                            break;
                        }
                    }
                }
            }
            zoneModel = store.getZoneModel(zoneLocalId, zoneId);
        } else {
            zoneModel = null;
        }

        // A model was found, so mark its tracker as tried before requesting. This way the next
        // call to this method moves on to the following network whether this one fills or fails.
        if (zoneModel != null) {
            String zoneLocalId2 = adRequestParameters.getZoneLocalId();
            String zoneId = zoneModel.getZoneId();
            ZoneTrackerStore store2 = ZoneTrackerStore.getInstance();
            if (store2.requests.containsKey(zoneLocalId2)) {
                TrackerFactory trackerFactory = ZoneTrackerStore.getTrackerFactory();
                WaterfallRequest request = store2.getRequest(zoneLocalId2);
                if (request != null) {
                    ZoneModelTracker tracker = TrackerFactory.getTracker(request, zoneId);
                    if (tracker != null) {
                        tracker.setHasTriedToRequest(true);
                        tracker.setRequestTimestamp(System.currentTimeMillis());
                    }
                }
            }

            AdNetworkManager adNetworkManager = AdNetworkRegistry.getAdNetworkManager();
            activity.getApplication();
            // The listener carries this manager, the activity and the parameters, so the network's
            // outcome can be routed back for this zone.
            AdRequestListener listener = new AdRequestListener(this, activity, adRequestParameters);

            AdLogger.log(3, AdLogger.tag("AdNetworkManager"), "request ad", null);
            AdNetwork adNetwork = adNetworkManager.getAdNetwork(zoneModel.getName());
            // No implementation is registered for this network name, so an indexed task carrying
            // the listener and zone model is queued instead of making a request.
            if (adNetwork == null) {
                FlowUtils.execute(new IndexedTask(29, listener, zoneModel));
                return;
            }
            AdLogger.log(3, AdLogger.tag("AdNetworkImp"), "requestAd() Called.", null);
            // The request handler is created lazily, once per zone local id, and reused on later
            // calls for the same zone.
            if (adNetwork.isInitialized()) {
                if (adNetwork.getRequestHandler(adRequestParameters.getZoneLocalId()) == null) {
                    adNetwork.createRequestHandler(adRequestParameters.getAdType(), adRequestParameters.getZoneLocalId());
                }
                GeneralAdRequestParams params = adRequestParameters.createGeneralAdRequestParams(activity,
                        zoneModel.getZoneId(), adRequestParameters.getAdType(), listener, zoneModel.getExtraParams());
                String requestZoneLocalId = adRequestParameters.getZoneLocalId();
                String message = "requestAdFromAdNetwork() Called! " + adNetwork.networkName;
                AdLogger.log(3, AdLogger.tag("AdNetworkImp"), message, null);
                AdRequestHandler requestHandler = adNetwork.getRequestHandler(requestZoneLocalId);
                // If a handler exists, it performs the request and the result comes back through
                // RequestResultCallback. If creation still left no handler, a different indexed
                // task is queued with the network and params.
                if (requestHandler != null) {
                    requestHandler.requestAd(params, new RequestResultCallback(adNetwork, 6, requestZoneLocalId, params));
                    return;
                }
                FlowUtils.execute(new IndexedTask(27, adNetwork, params));
                return;
            }
            // A network that is not initialized is handed to a dispatch task, together with the
            // listener and zone model, rather than being requested directly.
            FlowUtils.execute(new DispatchTask(adNetwork, 24, listener, zoneModel));
        } else {
            // Every network has been tried: send the request report first, then finish with an
            // error message.
            sendRequestReport(adRequestParameters.getZoneLocalId());
            String responseBody = "All Ad Networks Returned Error!";
            String key = responseBody;
            // Only in debug mode does the message gain the serialized responses stored for this
            // zone id. Any failure while building it is swallowed, so the plain message is used.
            // For example, with debug off the message is just "All Ad Networks Returned Error!".
            if (AdLogger.debugMode) {
                try {
                    Map stringObjectMap = (Map) responses.get(adRequestParameters.getZoneId());
                    String json = new com.google.gson.a().f(stringObjectMap);
                    if (json != null && !json.isEmpty()) {
                        key = responseBody + " - " + json;
                    }
                } catch (Exception ignored) { }
            }
            finishWithError(adRequestParameters, key);
            // The zone's collected responses are removed after the failure, so the next waterfall
            // for that zone starts with no leftovers.
            responses.remove(adRequestParameters.getZoneId());
        }
    }

    /**
     * The collapsed padding of the button; getPaddingCompat returns the same value.
     */
    @Override
    public int getPadding() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    /**
     * Builds the waterfall request body and posts it asynchronously; the outcome is delivered to
     * WaterfallResponseCallback along with the given flowUtils. String.replace throws on null, so
     * the app id and the request's zone id must both be non-null before the URL can be built.
     */
    public void getWaterfallFromServer2(Activity activity, AdRequestParameters adRequestParameters, FlowUtils flowUtils) {
        AdLogger.log(3, AdLogger.tag("WaterfallManager"), "getWaterfallFromServer() Called.", null);

        FlagType flagType = FlagType.getInstance();
        SdkConfigurationModel configuration = ClassUtils.getSdkConfiguration();
        String packageName = "";
        // The package-name field carries the last recorded stack trace only when configuration
        // exists and enables stack traces. Otherwise it stays an empty string, never null.
        if (configuration != null && ClassUtils.getSdkConfiguration().isStackTraceEnabled()) {
            String lastStackTrace = flagType.lastStackTrace;
            if (lastStackTrace != null) {
                packageName = lastStackTrace;
            }
        }

        String sdkVersionName = AdConfig.getInstance().versionName;
        int sdkVersionCode = AdConfig.getInstance().versionCode;

        AdConfig config = AdConfig.getInstance();
        // The advertising client id is loaded from preferences once and cached on the shared
        // config. It can still be null if preferences hold nothing.
        if (StringUtils.isEmpty(config.advertisingClientId)) {
            config.advertisingClientId = PreferenceStore.getInstance().getPreferences()
                    .getString("advertising-client-id", null);
        }
        String advertisingClientId = config.advertisingClientId;

        String appId = (String) AdConfig.getInstance().getPublisherKey().value;
        int type = AdConfig.getInstance().getPublisherKey().type;
        // Key type 2 maps to "developer" and 1 to "app"; any other type sends null.
        String providerTypeStr = type == 2 ? "developer" : (type == 1 ? "app" : null);

        GdprController gdpr = GdprController.getInstance();
        // Privacy settings are created lazily and then refreshed on every call, so each request
        // carries the current consent status and installation source.
        if (gdpr.privacySettings == null) {
            gdpr.privacySettings = new WaterfallPrivacySettings();
        }
        ConsentStatus consentStatus = GdprController.getUserConsentStatus();
        boolean sdkConsentStatus = gdpr.getSdkConsentStatus(activity);
        AdConfig.getInstance();
        String installationSource = AdConfig.getInstallationSource(activity);

        ((WaterfallPrivacySettings) gdpr.privacySettings).setUserConsentStatus(consentStatus);
        ((WaterfallPrivacySettings) gdpr.privacySettings).setSdkConsentStatus(sdkConsentStatus);
        ((WaterfallPrivacySettings) gdpr.privacySettings).setInstallationSource(installationSource);
        Log.d("GdprController",
                "WaterfallPrivacySettings: userConsentStatus: " + consentStatus + ", sdkConsentStatus: "
                + sdkConsentStatus + ", installationSource: " + installationSource);
        WaterfallPrivacySettings privacySettings = (WaterfallPrivacySettings) gdpr.privacySettings;

        WaterfallRequestModel request = new WaterfallRequestModel(
                packageName,
                sdkVersionName,
                sdkVersionCode,
                advertisingClientId,
                appId,
                providerTypeStr,
                privacySettings
        );

        // Only standard banner requests include a size, as a "W*H" string; for example,
        // BANNER_320x50 becomes "320*50". A banner type not listed below leaves the size null.
        if (adRequestParameters instanceof StandardBannerAdRequestParameters) {
            TapsellPlusBannerType adType = ((StandardBannerAdRequestParameters) adRequestParameters).getBannerType();
            String size = null;
            switch (adType) {
                case BANNER_160x600: size = "160*600"; break;
                case BANNER_320x50:  size = "320*50";  break;
                case BANNER_320x100: size = "320*100"; break;
                case BANNER_250x250: size = "250*250"; break;
                case BANNER_300x250: size = "300*250"; break;
                case BANNER_468x60:  size = "468*60";  break;
                case BANNER_728x90:  size = "728*90";  break;
            }
            request.setSize(size);
        }

        AdConfig appConfig = AdConfig.getInstance();
        // App id and user id are loaded lazily from preferences and cached on the config, so later
        // requests skip the preference read.
        if (appConfig.appId == null) {
            appConfig.appId = PreferenceStore.getInstance().getString("PREF_APP_ID");
        }
        String requestAppId = appConfig.appId;
        String zoneId = adRequestParameters.getZoneId();

        WaterfallResponseCallback callback = new WaterfallResponseCallback(this, adRequestParameters, flowUtils);

        MediaType mediaType = WebServices.JSON;
        AdLogger.log(4, AdLogger.tag("WebServices"), "get water fall", null);
        Request.Builder builder = new Request.Builder()
                .url("https://api.adserver.example/"
                + "waterfall/{appId}/{zoneId}".replace("{appId}", requestAppId).replace("{zoneId}", zoneId));
        AdConfig userConfig = AdConfig.getInstance();
        if (userConfig.userId == null) {
            userConfig.userId = PreferenceStore.getInstance().getString("PREF_USER_ID");
        }
        // The version headers are fixed literals; they are not taken from the config values read
        // above.
        Request httpRequest = builder.header("user-id", userConfig.userId).header("sdk-version-name", "2.3.3")
                .header("sdk-version-code", String.valueOf(200300399))
                .post(RequestBody.create(WebServices.JSON, new com.google.gson.a().f(request))).build();
        WebServices.getClient().newCall(httpRequest).enqueue(callback);
    }

    @Override
    public int getPaddingCompat() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.target;
        return fab.getCollapsedPadding();
    }

    /**
     * Returns 0 when there is no delegate or the remote call fails, so callers cannot tell a real
     * zero amount from an error.
     */
    @Override
    public int getAmount() {
        RewardItemDelegate delegate = (RewardItemDelegate) this.target;
        if (delegate != null) {
            try {
                return delegate.getAmount();
            } catch (RemoteException e) {
                AdLog.warn("Could not forward getAmount to RewardItem", e);
            }
        }
        return 0;
    }

    /**
     * Width and height both return the collapsed size, so the layout params below are always
     * square.
     */
    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        int size = ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
        return new ViewGroup.LayoutParams(size, size);
    }

    /**
     * Returns null when there is no delegate or the remote call fails.
     */
    @Override
    public String getType() {
        RewardItemDelegate delegate = (RewardItemDelegate) this.target;
        if (delegate != null) {
            try {
                return delegate.getType();
            } catch (RemoteException e) {
                AdLog.warn("Could not forward getType to RewardItem", e);
                return null;
            }
        }
        return null;
    }

    @Override
    public int getWidth() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    /**
     * Picks the first tracker in waterfall order that has filled and has not yet been shown. For
     * example, with A (filled, shown), B (not filled) and C (filled, not shown), C is chosen. The
     * chosen tracker is marked as tried to show before the network is asked, so the next call
     * skips it.
     */
    public void runWaterfallForShowAd2(Activity activity, ShowParameter showParameter) {
        AdLogger.log(3, AdLogger.tag("WaterfallManager"), "runWaterfallForShowAd() Called.", null);

        ZoneModel modelToShow;
        {
            ZoneTrackerStore store = ZoneTrackerStore.getInstance();
            String zoneLocalId = showParameter.getZoneLocalId();
            if (store.requests.containsKey(zoneLocalId)) {
                TrackerFactory trackerFactory = ZoneTrackerStore.getTrackerFactory();
                WaterfallRequest request = store.getRequest(zoneLocalId);
                // First filled ad network that has not been shown yet
                String network = null;
                if (request != null) {
                    LinkedHashMap trackers = request.trackers;
                    if (trackers != null) {
                        Iterator iterator = trackers.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            ZoneModelTracker tracker = (ZoneModelTracker) entry.getValue();
                            if (tracker.hasFilled() && !tracker.hasTriedToShow()) {
                                network = (String) entry.getKey();
                                break;
                            }
                        }
                    }
                }
                modelToShow = store.getZoneModel(zoneLocalId, network);
            } else {
                modelToShow = null;
            }
        }

        // The waterfall's zone id is copied onto the show parameters before the branch below, so
        // the error task also receives it. An unregistered zone sets it to null.
        ZoneTrackerStore store2 = ZoneTrackerStore.getInstance();
        String zoneLocalId2 = showParameter.getZoneLocalId();
        String zoneId = null;
        if (store2.requests.containsKey(zoneLocalId2)) {
            WaterfallRequest request = store2.getRequest(zoneLocalId2);
            zoneId = request.zoneId;
        }
        showParameter.setZoneId(zoneId);

        if (modelToShow != null) {
            String zoneLocalId3 = showParameter.getZoneLocalId();
            String zoneId3 = modelToShow.getZoneId();
            ZoneTrackerStore store3 = ZoneTrackerStore.getInstance();
            if (store3.requests.containsKey(zoneLocalId3)) {
                TrackerFactory trackerFactory = ZoneTrackerStore.getTrackerFactory();
                WaterfallRequest request = store3.getRequest(zoneLocalId3);
                if (request != null) {
                    ZoneModelTracker tracker = TrackerFactory.getTracker(request, zoneId3);
                    if (tracker != null) {
                        tracker.setHasTriedToShow(true);
                        tracker.setShowTimestamp(System.currentTimeMillis());
                    }
                }
            }

            // The chosen model is stored on the parameters because the network name and zone id
            // are read back from there.
            showParameter.setZoneModel(modelToShow);

            AdNetworkManager adNetworkManager = AdNetworkRegistry.getAdNetworkManager();
            activity.getApplication();
            AdNetworkEnum networkName = showParameter.getZoneModel().getName();
            String showZoneId = showParameter.getZoneModel().getZoneId();
            AdTypeEnum adType = showParameter.getAdType();

            ShowCallback callback = new ShowCallback(this, 5, showParameter, activity);

            AdLogger.log(3, AdLogger.tag("AdNetworkManager"), "show ad", null);
            AdNetwork adNetwork = adNetworkManager.getAdNetwork(networkName);
            // No network implementation is registered for this name, so a dispatch task with the
            // callback is queued instead of showing the ad.
            if (adNetwork == null) {
                FlowUtils.execute(new DispatchTask(adNetworkManager, networkName, showZoneId, callback, 27));
                return;
            }
            adNetwork.showAd(activity, showParameter, showZoneId, adType, callback);
        } else {
            setRequestState(showParameter.getZoneLocalId(), RequestStateEnum.FINISHED);
            sendShowReport(showParameter.getZoneLocalId());
            FlowUtils.execute(new ShowErrorTask(showParameter, 1));
        }
    }

    /**
     * Only kind 17 reports, and only when the feature flag is on; every other kind ignores the
     * error.
     */
    @Override
    public void reportOmidError(Throwable th) {
        if (this.kind == 17) {
            BoolFlag boolFlag = FeatureFlags.REPORT_OMID_DISPLAY_ERRORS;
            if ((Boolean) zzba.zzc().get(boolFlag)) {
                zzt.zzo().reportError("omid native display exp", th);
            }
        }
    }

    /**
     * Failure and success both open the same latch, so a waiter learns that the work ended but not
     * which way.
     */
    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * All of this runs under the holder's lock, which detachSession also takes, so a detach cannot
     * clear the session between being stored and begin() being called. Session data is shared with
     * the tracker only when the flag is enabled.
     */
    @Override
    public void attachSession(Session session) {
        synchronized ((SessionHolder) this.target) {
            SessionHolder holder = (SessionHolder) this.target;
            holder.session = (ActiveSession) session;
            BoolFlag boolFlag = FeatureFlags.SHARE_SESSION_DATA;
            if ((Boolean) zzba.zzc().get(boolFlag)) {
                ((ActiveSession) session).tracker.data = holder.sessionData;
            }
            ((SessionHolder) this.target).session.begin();
        }
    }

    /**
     * A cached waterfall is stored in preferences under the zone id. A missing or unparseable
     * entry is swallowed and leaves the model null, which sends the code down the server-only path
     * at the end.
     */
    public void runWaterfall2(Activity activity, AdRequestParameters adRequestParameters) {
        String TAG = AdLogger.tag("WaterfallManager");
        List<ZoneModel> adNetworkList = null;
        AdLogger.log(3, TAG, "runWaterfall() Called.", null);

        String zoneId = adRequestParameters.getZoneId();
        AdLogger.log(3, AdLogger.tag("WaterfallManager"), "getWaterfallFromCache() Called.", null);

        WaterfallModel model = null;
        try {
            String cachedString = PreferenceStore.getInstance().getString(zoneId);
            model = (WaterfallModel) new com.google.gson.a().b(
                    cachedString,
                    new JsonType<>(WaterfallModel.class)
            );
        } catch (Exception ignored) { }

        // When a cached waterfall exists, a server fetch still runs with an empty callback, while
        // this request goes ahead with the cached copy.
        if (model != null) {
            AdLogger.log(3, AdLogger.tag("WaterfallManager"), "fetchWaterfallFromServer() Called.", null);

            getWaterfallFromServer2(activity, adRequestParameters, new EmptyWaterfallCallback());

            ZoneTrackerStore store = ZoneTrackerStore.getInstance();
            String requestZoneId = adRequestParameters.getZoneId();
            String zoneLocalId = adRequestParameters.getZoneLocalId();

            // A new request replaces any earlier one for the same zone local id, so trackers from
            // a previous run are discarded.
            WaterfallRequest request = new WaterfallRequest(requestZoneId, model);
            HashMap requests = store.requests;
            requests.put(zoneLocalId, request);

            TrackerFactory trackerFactory = ZoneTrackerStore.getRequestFactory();
            WaterfallRequest request2 = store.getRequest(zoneLocalId);
            WaterfallModel waterfall;
            if (request2 != null) {
                waterfall = request2.waterfall;
            } else {
                waterfall = null;
            }
            if (waterfall != null) {
                adNetworkList = waterfall.getWaterfall();
            }

            if (adNetworkList != null) {
                // Trackers are keyed by each network's zone id in waterfall order. If two entries
                // share a zone id, the second replaces the first tracker but keeps the first one's
                // position in the LinkedHashMap.
                for (ZoneModel zoneModel : adNetworkList) {
                    String zoneModelZoneId = zoneModel.getZoneId();
                    AdNetworkEnum adNetworkEnum = zoneModel.getName();
                    if (requests.containsKey(zoneLocalId)) {
                        TrackerFactory trackerFactory2 = ZoneTrackerStore.getTrackerFactory();
                        WaterfallRequest request3 = store.getRequest(zoneLocalId);
                        if (request3 != null) {
                            ZoneModelTracker tracker = new ZoneModelTracker(adNetworkEnum);
                            request3.trackers.put(zoneModelZoneId, tracker);
                        }
                    }
                }
            }

            // The state is set to IN_REQUEST only after the trackers exist, then the first network
            // is requested.
            setRequestState(adRequestParameters.getZoneLocalId(), RequestStateEnum.IN_REQUEST);

            chooseAdNetworkToRequest2(activity, adRequestParameters);

        } else {
            getWaterfallFromServer2(activity, adRequestParameters,
                    new WaterfallFetchCallback(this, activity, adRequestParameters));
        }
    }

    /**
     * The target is a MultiTaskRunnable whose own target is the connection holder. On success, the
     * attempt count is read before the backoff is reset, so "reconnect" reports how many attempts
     * it took. On error, the reconnecting flag is cleared, a new attempt is scheduled, and then
     * "reconnect_error" is emitted.
     */
    public void onReconnect(SocketError error) {
        ConnectionHolder connectionHolder = (ConnectionHolder) ((MultiTaskRunnable) this.target).target;

        if (error == null) {
            SocketManager.logger.fine("reconnect success");
            SocketManager manager = (SocketManager) connectionHolder.manager;
            Backoff backoff = manager.backoff;
            int attempts = backoff.attempts;
            manager.reconnecting = false;
            backoff.attempts = 0;
            manager.emit("reconnect", attempts);
        } else {
            SocketManager.logger.fine("reconnect attempt error");
            SocketManager manager = (SocketManager) connectionHolder.manager;
            manager.reconnecting = false;
            manager.scheduleReconnect();
            ((SocketManager) connectionHolder.manager).emit("reconnect_error", error);
        }
    }

    /**
     * A step is applied while the current scale is below the maximum, and any zoom-out (factor
     * below 1) is always applied. For example, at maximum scale a factor of 1.2 is ignored but 0.8
     * is applied. A single step taken from below the maximum can overshoot it.
     */
    public void applyZoom(float scaleFactor, float focusX, float focusY) {
        ZoomController zoomController = (ZoomController) this.target;
        if (zoomController.getScale() < zoomController.maxScale || scaleFactor < 1.0f) {
            zoomController.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            zoomController.applyMatrix();
        }
    }

    /**
     * A non-empty event id is stored on the overlay unless the ignore flag is set. The code then
     * picks one action: 8157 resets three overlay fields; 8160, 8161 and 8162 send
     * "onLMDOverlayFailedToOpen" with the code as the "error" entry; 8152, 8153 and 8155 send
     * their own named events. Any other code does nothing beyond the id update.
     */
    public void handleOverlayEvent(OverlayEvent event) {
        zzw overlay = (zzw) this.target;
        String str = event.id;
        int i = event.code;
        if (!TextUtils.isEmpty(str)) {
            BoolFlag boolFlag = FeatureFlags.IGNORE_OVERLAY_ID;
            if (!(Boolean) zzba.zzc().get(boolFlag)) {
                overlay.a = str;
            }
        }
        if (i == 8157) {
            overlay.a = null;
            overlay.b = null;
            overlay.e = false;
        } else if (i == 8160 || i == 8161 || i == 8162) {
            HashMap hashMap = new HashMap();
            hashMap.put("error", String.valueOf(i));
            overlay.a("onLMDOverlayFailedToOpen", hashMap);
        } else if (i == 8152) {
            overlay.a("onLMDOverlayOpened", new HashMap());
        } else if (i == 8153) {
            overlay.a("onLMDOverlayClicked", new HashMap());
        } else if (i == 8155) {
            overlay.a("onLMDOverlayClose", new HashMap());
        }
    }

    /**
     * The controller is refreshed only when updateTypeface reports a change.
     */
    @Override
    public void applyTypeface(Typeface typeface) {
        TextStyleController controller = (TextStyleController) this.target;
        if (controller.updateTypeface(typeface)) {
            controller.refresh(false);
        }
    }

    /**
     * Shared preferences are opened lazily under the lock so that only one instance is created. A
     * missing timestamp reads as 0, so the first run always fetches, provided the interval is
     * shorter than the current time. For example, with a one-hour interval and a last update ten
     * minutes ago, the call returns an immediate empty future. Fetch failures are handled by the
     * FlagPersister fallback on the background executor, and a logging callback is attached to
     * whichever future results.
     */
    public void refreshFlags() {
        ReferenceCleaner self = (ReferenceCleaner) this.target;
        Object lock = self.lock;
        synchronized (lock) {
            if (((SharedPreferences) self.preferences) == null) {
                self.preferences = ((Context) self.context).getSharedPreferences("google_ads_flags_meta", 0);
            }
        }
        long j = ((SharedPreferences) self.preferences).getLong("js_last_update", 0L);
        zzt.zzB();

        final ListenableFuture future;
        if (System.currentTimeMillis() - j < (Long) GadsJsFlags.refreshInterval.get()) {
            future = ImmediateFuture.EMPTY;
        } else {
            Context context = (Context) self.context;
            future = FutureUtils.catching(((FlagFetcher) self.flagFetcher).fetch(ReferenceCleaner.createFlagRequest(context)),
                    new FlagPersister(self, 0), AdExecutors.background);
        }

        AdRequestUtils.addLoggingCallback(future, "persistFlags");
    }

    /**
     * The ad unit id is lowercased with Locale.ROOT when the flag is set, so the result does not
     * depend on the device locale. The base bundle is either a copy taken under the holder's lock
     * or an empty bundle. Signals come either from the per-key source map, each given its own
     * bundle from the request extras, or from the registry's source list. The returned future
     * combines all signals and merges their results into the bundle through SignalMerger on the
     * collector's executor.
     */
    @Override
    public ListenableFuture createSignalsFuture() {
        SignalCollector collector = (SignalCollector) this.target;
        String str;

        BoolFlag boolFlag = FeatureFlags.LOWERCASE_AD_UNIT_ID;
        if ((Boolean) zzba.zzc().get(boolFlag)) {
            str = collector.config.adUnitId.toLowerCase(Locale.ROOT);
        } else {
            str = collector.config.adUnitId;
        }
        BoolFlag boolFlag2 = FeatureFlags.COPY_SIGNAL_BUNDLE;
        Bundle bundle;
        if ((Boolean) zzba.zzc().get(boolFlag2)) {
            SignalBundleHolder holder = (SignalBundleHolder) collector.bundleHolder;
            synchronized (holder) {
                bundle = new Bundle(holder.bundle);
            }
        } else {
            bundle = new Bundle();
        }

        ArrayList arrayList = new ArrayList<>();

        BoolFlag boolFlag3 = FeatureFlags.USE_SIGNAL_LIST;
        if (!(Boolean) zzba.zzc().get(boolFlag3)) {
            for (Map.Entry entry : (Iterable<Map.Entry>) (ObjectSet) ((SignalSourceRegistry) collector.registry)
                    .getSourceMap(collector.params, str).entrySet()) {
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                Bundle bundle2 = collector.config.adRequest.zzm;
                arrayList.add(collector.createSignal(key, value, bundle2 != null ? bundle2.getBundle(key) : null, true, true));
            }
            collector.addSignals(arrayList, ((SignalSourceRegistry) collector.registry).getDefaultSources());
        } else {
            collector.addSignals(arrayList, ((SignalSourceRegistry) collector.registry).getSources(collector.params, str));
        }

        // The signal list is snapshotted before the merger is built, so the combined future waits
        // on exactly the signals collected above.
        ObjectList signalList = ObjectList.copyOf(arrayList);
        SignalMerger merger = new SignalMerger(10, arrayList, bundle);
        ListeningExecutor executor = (ListeningExecutor) collector.executor;

        CombinedFuture combinedFuture = new CombinedFuture(signalList, true, false);
        combinedFuture.task = new CombinedFutureTask(combinedFuture, merger, executor);
        combinedFuture.init();

        return combinedFuture;
    }

    /**
     * Takes the same lock as attachSession, so clearing cannot interleave with an attach in
     * progress.
     */
    @Override
    public void detachSession() {
        synchronized ((SessionHolder) this.target) {
            ((SessionHolder) this.target).session = null;
        }
    }

    /**
     * The kind decides both the listener's type and the callback that is invoked. Kind 25 ignores
     * the target and sends a fixed event, while kind 26 sends the playback info with the reading
     * event time. Any kind not listed is treated as a release notification.
     */
    @Override
    public void notifyListener(Object listener) {
        switch (this.kind) {
            case 14:
                ((AdFailureListener) listener).onAdFailed((com.google.android.gms.ads.internal.client.zze) this.target);
                return;
            case 15:
                ((SessionListener) listener).onSessionReady((Session) this.target);
                return;
            case 16:
                ((RewardListener) listener).onReward((RewardData) this.target);
                return;
            case 22: {
                PendingCall call = (PendingCall) this.target;
                CallReceiver receiver = (CallReceiver) listener;
                Object payload = call.payload;
                String label = call.label;
                receiver.receive((CallPayload) payload, label);
                return;
            }
            case 25: {
                EventDispatcher dispatcher = (EventDispatcher) listener;
                int stateCode = PlayerConstants.STATE_CODE;
                dispatcher.sendEvent(dispatcher.currentEventTime(), 7, new IndexedEvent(15));
                return;
            }
            case 26: {
                EventDispatcher dispatcher = (EventDispatcher) listener;
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                EventTime eventTime = dispatcher.readingEventTime();
                dispatcher.sendEvent(eventTime, 25, new MediaEvent(eventTime, playbackInfo));
                return;
            }
            default:
                ((ReleaseListener) listener).onReleased();
                return;
        }
    }
}
