/*
 * Holds the state for many unrelated callbacks in one class. The int `kind` picks the behaviour
 * inside the switch-based methods, and the two untyped slots `target` and `extra` carry that
 * behaviour's state. Each constructor sets `kind` and fills the slots with the objects its methods
 * later cast back, so a method called on an instance whose slots hold other types throws
 * ClassCastException. A lazily created singleton of kind 0 carries a GDPR consent state.
 * `isAllowed` combines that state with the installer package and the consent value stored in
 * preferences.
 */
package ir.tapsell.plus;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbt;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzbve;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.LocationRequest;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class GdprController implements StateSource, Publisher, Observer, Rebinder, Handle, Resolver, MediationAdLoadCallback, Provider2, Notifier, Submitter, Subscriber, Closer {
    /**
     * Lazily created by getInstance with double-checked locking; volatile makes a fully built
     * instance visible to threads that skip the synchronized block.
     */
    public static volatile GdprController instance;

    // Selects which of the shared callback behaviours this instance runs.
    public final int kind;
    /**
     * First per-kind slot; its type depends on the constructor used, e.g. a ConsentStatus for the
     * singleton or a Messenger for sendMessage.
     */
    public Object target;
    /**
     * Second per-kind slot, cast by each method to the type its constructor stored there.
     */
    public Object extra;

    /**
     * Builds the singleton once, as kind 0 with target UNKNOWN, so isAllowed on it takes the
     * UNKNOWN branch until target is changed.
     */
    public static GdprController getInstance() {
        if (GdprController.instance == null) {
            synchronized (GdprController.class) {
                if (GdprController.instance == null) {
                    GdprController gdpr = new GdprController(0);
                    gdpr.target = ConsentStatus.UNKNOWN;
                    GdprController.instance = gdpr;
                }
            }
        }
        return GdprController.instance;
    }

    /**
     * Reads PREF_GDPR_CONSENT (0 when absent) and maps it through a lazily built, shared lookup
     * table: 2 gives APPROVED, 1 REJECTED, 0 UNKNOWN; any other stored number, e.g. 5, finds no
     * key and yields null.
     */
    public static ConsentStatus loadConsentStatus() {
        int gdprConsentStatus = PreferenceStore.getInstance().getPreferences().getInt("PREF_GDPR_CONSENT", 0);
        if (ConsentHolder.instance == null) {
            synchronized (ConsentHolder.class) {
                if (ConsentHolder.instance == null) {
                    ConsentHolder holder = new ConsentHolder();
                    // Maps the stored preference value to a consent state.
                    HashMap map = new HashMap<>();
                    holder.statusMap = map;
                    map.put(2, ConsentStatus.APPROVED);
                    map.put(1, ConsentStatus.REJECTED);
                    map.put(0, ConsentStatus.UNKNOWN);
                    ConsentHolder.instance = holder;
                }
            }
        }
        // The table is filled before ConsentHolder.instance is assigned, so a thread that sees the
        // holder also sees all three mappings.
        return (ConsentStatus) ((HashMap) ConsentHolder.instance.statusMap).get(gdprConsentStatus);
    }

    public GdprController(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 18: wires a chain of lazy providers over the parent component. target and extra are
     * built on the same endpoint and producer providers, and s goes into a holder that may contain
     * null.
     */
    public GdprController(AppComponent parentComponent, Context context, String s) {
        this.kind = 18;
        ContextHolder contextHolder = ContextHolder.create(context);

        LazyProvider2 ljProductionProvider = parentComponent.productionProvider;
        LazyProvider2 ljNoMobileParasProvider = parentComponent.noMobileParasProvider;

        Factory2 parasProvider = new Factory2(contextHolder, ljProductionProvider, ljNoMobileParasProvider, 7);
        LazyProvider2 biferOfIafCaptureLjProducerProvider = LazyProvider2.of(new Factory3(ljProductionProvider, 4));
        LazyProvider2 ljProducerSelectorProvider = LazyProvider2.of(ClassUtil.selectorFactory);
        LazyProvider2 requestModifiersProvider = parentComponent.requestModifiersProvider;
        ContextHolder instanceHolder = parentComponent.instanceHolder;

        LazyProvider2 requestEndPointsProvider = LazyProvider2.of(new Factory4(contextHolder, requestModifiersProvider, instanceHolder, parasProvider, biferOfIafCaptureLjProducerProvider, ljProducerSelectorProvider));
        LazyProvider2 noMobileRetrofitCall = LazyProvider2.of(new Factory5(requestEndPointsProvider, biferOfIafCaptureLjProducerProvider, ljProducerSelectorProvider, 14));
        this.target = noMobileRetrofitCall;

        ContextHolder nameHolder = ContextHolder.createNullable(s);
        AppModule applicationInfoProvider = parentComponent.applicationInfoProvider;
        LazyProvider2 uiPid = parentComponent.uiPidProvider;
        LazyProvider2 auxiliaryProvider = parentComponent.auxiliaryProvider;

        LazyProvider2 realCall = LazyProvider2.of(new Factory6(nameHolder, requestEndPointsProvider, contextHolder, biferOfIafCaptureLjProducerProvider, ljProducerSelectorProvider, applicationInfoProvider, uiPid, auxiliaryProvider));
        this.extra = realCall;
    }

    /**
     * Kind 1: both slots hold fresh empty Rect objects.
     */
    public GdprController() {
        this.kind = 1;
        this.target = new Rect();
        this.extra = new Rect();
    }

    /**
     * Sets kind 10; target gets a read-only view of the list (the shared empty list when null),
     * and extra holds the byte array as passed.
     */
    public GdprController(int kind, String q, ArrayList arrayList, byte[] vendorList) {
        this.kind = 10;
        this.target = arrayList == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(arrayList);
        this.extra = vendorList;
    }

    /**
     * Kind 2: target is the factory and extra the cache that getService fills, keyed by class.
     */
    public GdprController(Factory realCallFactory) {
        this.kind = 2;
        this.target = realCallFactory;
        this.extra = new ConcurrentHashMap();
    }

    /**
     * Kind 28: a zero length uses the shared immutable Collections.EMPTY_LIST, so addProvider or
     * addEntry on that side throws UnsupportedOperationException; non-zero lengths get growable
     * lists with that initial capacity.
     */
    public GdprController(int inputLength, int extensionLength) {
        this.kind = 28;
        this.target = (inputLength == 0) ? Collections.EMPTY_LIST : new ArrayList(inputLength);
        this.extra = (extensionLength == 0) ? Collections.EMPTY_LIST : new ArrayList<>(extensionLength);
    }

    /**
     * Kind 5: target starts as an empty recent list, and extra is the private
     * "emoji-recent-manager" preferences file opened from the application context; getRecent fills
     * target from it.
     */
    public GdprController(Context context) {
        this.kind = 5;
        this.target = new RecentList(0);
        this.extra = context.getApplicationContext().getSharedPreferences("emoji-recent-manager", 0);
    }

    /**
     * Kind 22: extra holds the executor used by run, and target starts as an empty concurrent map.
     */
    public GdprController(ExecutorHolder defaultExecutorHolder) {
        this.kind = 22;
        this.extra = defaultExecutorHolder;
        this.target = new ConcurrentHashMap<>();
    }

    /**
     * Generic form for any kind; the argument order here is extra before target.
     */
    public GdprController(int i, Object extra, Object target) {
        this.kind = i;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Generic form with target first, then kind and extra; the boolean only makes this signature
     * different from the three-argument one.
     */
    public GdprController(Object target, int kind, Object extra, boolean v) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * APPROVED allows everything. REJECTED allows only apps not installed by the Play Store.
     * UNKNOWN also allows Play Store installs when the stored preference is 2 (APPROVED). A null
     * target throws NullPointerException at the enum switch.
     */
    public boolean isAllowed(Context context) {
        PackageUtil.getInstance().getClass();
        // Objects.equals tolerates a null installer name, which then counts as not installed from
        // Google Play.
        boolean installedFromGooglePlay = Objects.equals(PackageUtil.getInstallerPackageName(context), "com.android.vending");

        ConsentStatus status = (ConsentStatus) this.target;
        switch (status) {
            case APPROVED:
                return true;
            case REJECTED:
                return !installedFromGooglePlay;
            case UNKNOWN:
                return !installedFromGooglePlay || GdprController.loadConsentStatus() == ConsentStatus.APPROVED;
            default:
                return false;
        }
    }

    @Override
    public void onLoadFailed(LoadError error) {
        String errorString = error.toString();
        AppLog.warn("Failed to load URL: " + ((String) this.target) + "\n" + errorString);
        ((NoopResultHandler) this.extra).onResult(null);
    }

    @Override
    public void accept(Object client, Object result) {
        ResultCallback3 completer = (ResultCallback3) result;
        ServiceClient callback = (ServiceClient) client;
        ClientHolder holder = (ClientHolder) this.target;
        LocationRequest request = (LocationRequest) this.extra;
        callback.getClass();
        RequestInfo requestInfo = holder.getRequestInfo();
        ClientKey listenerKey = requestInfo.key;
        Objects.requireNonNull(listenerKey);
        boolean featureSupported = callback.supportsFeature(NullProvider.requiredFeature);
        synchronized (callback.listeners) {
            ClientCallback locationListener = (ClientCallback) callback.listeners.get(listenerKey);
            ClientCallback transport;
            // Reuse updates the stored transport with the new request info instead of creating a
            // second one for the same key.
            if (locationListener != null && !featureSupported) {
                locationListener.setRequestInfo(requestInfo);
                transport = locationListener;
                locationListener = null;
            } else {
                transport = new ClientCallback(holder);
                callback.listeners.put(listenerKey, transport);
            }

            if (featureSupported) {
                ServiceBinder service = (ServiceProxy) callback.getService();
                int systemId = System.identityHashCode((listenerKey).listener);
                // Tag is the listener type plus the identity hash of the listener, e.g.
                // "Type@12345", and is built the same way in both paths.
                String tag = (listenerKey).listenerType + "@" + systemId;
                // Carries the previous transport (null when none was registered) together with the
                // new one, so the service receives both.
                zzee request1 = new zzee(2, locationListener == null ? null : locationListener, transport, null, tag);

                ResultStub deliverer = new ResultStub(null, completer);
                Parcel _parcel = service.obtainRequestParcel();
                ParcelUtil.writeParcelable(_parcel, request1);
                ParcelUtil.writeParcelable(_parcel, request);
                _parcel.writeStrongBinder(deliverer);
                service.sendRequest(_parcel, 88);
            } else {
                ServiceBinder service = (ServiceProxy) callback.getService();
                // Long.MAX_VALUE is passed with the request and four false flags into the wrapper
                // for the legacy call.
                zzeg request2 = new zzeg(request, null, false, false, false, false, Long.MAX_VALUE);
                LocationRegistrationCallback deliverer = new LocationRegistrationCallback(completer, transport);
                int systemId = System.identityHashCode((listenerKey).listener);
                String tag = (listenerKey).listenerType + "@" + systemId;
                zzei request3 = new zzei(1, request2, null, transport, null, deliverer, tag);

                Parcel _parcel = service.obtainRequestParcel();
                ParcelUtil.writeParcelable(_parcel, request3);
                service.sendRequest(_parcel, 59);
            }
        }
    }

    @Override
    public void consume(Object obj) {
        switch (this.kind) {
            case 20:
                ViewHolder viewHolder = (ViewHolder) this.extra;
                View view = (View) this.target;
                OmidSession session = (OmidSession) obj;

                AdWebView adWebView = viewHolder.adController.getWebView();
                if (viewHolder.omidSettings.isEnabled() && session != null && adWebView != null && view != null) {
                    ((OmidManager) zzt.zzA()).getClass();
                    OmidManager.execute(new ViewTask(session, view, 1));
                }
                break;
            default:
                Void v = (Void) obj;
                synchronized (((SyncHolder) this.extra)) {
                    SyncHolder holder = (SyncHolder) this.extra;
                    holder.pendingTask = null;

                    ((ArrayDeque) holder.queue).addFirst((Item) this.target);
                    SyncHolder holder2 = (SyncHolder) this.extra;
                    if (holder2.state == 1) {
                        holder2.processNext();
                    }
                }
                break;
        }
    }

    @Override
    public SerialDescriptor2 getService(Request2 request) {
        ConcurrentHashMap hashMap = (ConcurrentHashMap) this.extra;
        Class service = ClassUtil.javaClassOf(request);
        Object cache = hashMap.get(service);
        if (cache == null) {
            cache = new ServiceEntry((SerialDescriptor2) ((Factory) target).invoke(request));
            Object existedCache = hashMap.putIfAbsent(service, cache);
            if (existedCache != null) {
                cache = existedCache;
            }
        }
        ServiceEntry serviceEntry = (ServiceEntry) cache;
        return serviceEntry.value;
    }

    /**
     * Loads from preferences only while the in-memory list is empty, so later saved changes are
     * not reread. The format is tokens separated by "~", each "code;timestamp", e.g. "a;5~b;9"
     * gives two entries. Tokens without exactly two parts, with unknown codes or with a length
     * mismatch are skipped; a non-numeric timestamp throws NumberFormatException.
     */
    public ArrayList getRecent() {
        if (((ArrayList) ((RecentList) this.target).entries).size() == 0) {
            String savedRecent = ((SharedPreferences) extra).getString("recent-emojis", "");
            if (savedRecent.length() > 0) {
                StringTokenizer stringTokenizer = new StringTokenizer(savedRecent, "~");
                this.target = new RecentList(stringTokenizer.countTokens());
                while (stringTokenizer.hasMoreTokens()) {
                    String recentString = stringTokenizer.nextToken();
                    String[] recentStringDetail = recentString.split(";");
                    if (recentStringDetail.length == 2) {
                        EmojiRegistry registry = EmojiRegistry.getInstance();
                        String unicode = recentStringDetail[0];
                        registry.ensureLoaded();
                        EmojiInfo emoji = (EmojiInfo) registry.emojis.get(unicode.toString());

                        if (emoji != null) {
                            String code = recentStringDetail[0];
                            // Keeps the entry only when the registered emoji's unicode has the
                            // same length as the stored code.
                            if (emoji.unicode.length() == code.length()) {
                                long timestamp = Long.parseLong(recentStringDetail[1]);
                                ((RecentList) this.target).recordEntry(emoji, timestamp);
                            }
                        }
                    }
                }
            } else {
                this.target = new RecentList(0);
            }
        }

        ArrayList recentList = (ArrayList) ((RecentList) this.target).entries;
        // Sorts the stored entries in place, so that order persists in target; the returned list
        // holds only the emoji objects, in that order.
        Collections.sort(recentList, RecentList.COMPARATOR);

        ArrayList recentEmojis = new ArrayList(recentList.size());
        for (Object obj : recentList) {
            recentEmojis.add(((RecentItem) obj).emoji);
        }

        return recentEmojis;
    }

    /**
     * Sends through the Messenger in target with arg1 fixed to 1; a RemoteException from send
     * reaches the caller.
     */
    public void sendMessage(int what, Bundle bundle, Messenger replyTo) throws RemoteException {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = 1;
        message.setData(bundle);
        message.replyTo = replyTo;
        Messenger adServiceHandlerMessenger = (Messenger) target;
        adServiceHandlerMessenger.send(message);
    }

    /**
     * Appends to the list in extra; on a kind 28 instance built with extension length 0 this
     * throws.
     */
    public void addEntry(Entry entryList) {
        ((List) this.extra).add(entryList);
    }

    /**
     * Synchronized on this instance; returns extra cast to String.
     */
    public synchronized String getValue() {
        return (String) extra;
    }

    @Override
    public void completeTask(ListenerEvent listenerEvent) {
        switch (this.kind) {
            case 6:
                ((Map) ((ListenerMap) this.extra).listeners).remove((ResultCallback3) this.target);
                return;
            default:
                Registry registry = (Registry) this.target;
                ResultCallback3 callback = (ResultCallback3) this.extra;
                synchronized (registry.lock) {
                    registry.callbacks.remove(callback);
                }
                return;
        }
    }

    /**
     * Appends to the list in target; on a kind 28 instance built with input length 0 this throws.
     */
    public void addProvider(Entry entry) {
        ((List) target).add(entry);
    }

    public void putValue(String key, String value) {
        ((ConcurrentHashMap) target).put(key, value);
    }

    /**
     * Writes "aai" unconditionally; ConcurrentHashMap rejects null values, so a null aai throws
     * NullPointerException. "rid" is added only when the request-id flag is on and the id is
     * non-empty.
     */
    public void putRequest(AdRequestInfo adRequest) {
        ConcurrentHashMap parameters = (ConcurrentHashMap) target;
        parameters.put("aai", adRequest.aai);
        BoolFlag flag = FeatureFlags.requestIdEnabled;
        if ((Boolean) zzba.zzc().a(flag)) {
            String requestId = adRequest.requestId;
            if (!TextUtils.isEmpty(requestId)) {
                parameters.put("rid", requestId);
            }
        }
    }

    @Override
    public void onLoadError(Throwable error) {
        switch (this.kind) {
            case 20:
                BoolFlag flag = FeatureFlags.omidDisplayErrorLogging;
                if ((Boolean) zzba.zzc().a(flag)) {
                    zzt.zzo().g("omid native display exp", error);
                }
                break;
            default:
                synchronized (((SyncHolder) this.extra)) {
                    ((SyncHolder) this.extra).pendingTask = null;
                }
                break;
        }
    }

    /**
     * Wraps the two lists from the kind 28 constructor, target first.
     */
    public ImmutableSet2 snapshot() {
        return new ImmutableSet2((List) target, (List) extra);
    }

    public void registerListener(Listener listener) {
        synchronized (listener) {
        }
        // With a null handler nothing is posted and the listener is not notified.
        Handler handler = (Handler) this.target;
        if (handler != null) {
            handler.post(new HandlerTask(29, this, listener));
        }
    }

    @Override
    public void onFailure(AdError error) {
        switch (this.kind) {
            case 13:
                AdHolder2 imageAd = (AdHolder2) this.target;

                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    AdAdapter mediationAdapter = (AdAdapter) this.extra;
                    AppLog.debug(mediationAdapter.adapter.getClass().getCanonicalName()
                            + "failed to loaded mediation ad: ErrorCode = " + error.getCode() + ". ErrorMessage = "
                            + error.getMessage() + ". ErrorDomain = " + error.getDomain());

                    imageAd.onAdFailedWithError(error.zza());
                    imageAd.onAdFailedWithMessage(error.getCode(), error.getMessage());
                    imageAd.onAdFailedWithCode(error.getCode());
                } catch (RemoteException e) {
                    AppLog.error("", e);
                }
                break;
            default:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((AdListener) target).reportFailure(error.zza());
                } catch (RemoteException e) {
                    AppLog.error("", e);
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        switch (this.kind) {
            case 13:
                onFailure(new AdError(0, message, "undefined"));
                return;
            default:
                onFailure(new AdError(0, message, "undefined"));
                return;
        }
    }

    @Override
    public Object onSuccess(Object ad) {
        switch (this.kind) {
            case 13:
                AdHolder2 imageAd = (AdHolder2) this.target;
                MediationInterstitialAd interstitialAd = (MediationInterstitialAd) ad;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((AdAdapter) this.extra).interstitialAd = interstitialAd;
                    imageAd.onAdLoaded();
                } catch (RemoteException e) {
                    AppLog.error("", e);
                }
                return new Result(imageAd, 12);
            default:
                AdListener imageAd2 = (AdListener) this.target;
                MediationBannerAd bannerAd = (MediationBannerAd) ad;
                RecentList aMNativeAd = null;
                if (bannerAd == null) {
                    AppLog.warn("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        imageAd2.reportLoadError("Adapter returned null.");
                    } catch (RemoteException e) {
                        AppLog.error("", e);
                    }
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        View view = bannerAd.getView();
                        imageAd2.setAdView(new ObjectHolder(view));
                    } catch (RemoteException e) {
                        AppLog.error("", e);
                    }
                    AdHolder2 listener = (AdHolder2) this.extra;
                    aMNativeAd = new RecentList(listener, 11);
                }
                return aMNativeAd;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        synchronized (((ClientHolder) this.extra).lock) {
            ((ErrorCallback) this.target).setException(new RuntimeException("Connection failed."));
        }
    }

    /**
     * Queues an ExecutorTask for this instance on the executor from extra instead of running work
     * on the calling thread.
     */
    public void run() {
        ((ExecutorHolder) this.extra).executor.execute(new ExecutorTask(this, 0));
    }

    /**
     * Posts the event to the handler in target as task type 28; a null handler drops the event.
     */
    public void onTaskDone(TaskEvent event) {
        Handler handler = (Handler) this.target;
        if (handler != null) {
            handler.post(new HandlerTask(28, this, event));
        }
    }

    @Override
    public ListenableFuture callAsync() {
        SignalConfigHolder holder = (SignalConfigHolder) this.target;
        zzbve requestParcel = (zzbve) this.extra;
        holder.getClass();
        BoolFlag flag = FeatureFlags.signalTimeoutMillis;
        long longValue = (Long) zzba.zzc().a(flag);

        TimeoutState state = (TimeoutState) holder.timeoutState;
        synchronized (state) {
            if (!state.started) {
                state.started = true;
                state.requestParcel = requestParcel;
                state.start();
                ListenableFuture future = FutureUtils.withTimeout(state.future, longValue, TimeUnit.MILLISECONDS, state.scheduler);
                future.addListener(new StateRunnable(state, 25), ExecutorPool.backgroundExecutor);
                return future;
            }
            return FutureUtils.withTimeout(state.future, longValue, TimeUnit.MILLISECONDS, state.scheduler);
        }
    }

    @Override
    public Object apply(Object db) {
        PingStore offlinePingSender = (PingStore) target;
        PingData ping = (PingData) extra;
        SQLiteDatabase writableDatabase = (SQLiteDatabase) db;
        offlinePingSender.getClass();
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", ping.timestamp);
        contentValues.put("gws_query_id", (String) ping.gwsQueryId);
        contentValues.put("url", (String) ping.url);
        contentValues.put("event_state", ping.eventState - 1);
        writableDatabase.insert("offline_buffered_pings", null, contentValues);

        zzt.zzp();
        Context context = offlinePingSender.context;
        zzbt offlineUtils = com.google.android.gms.ads.internal.util.zzt.zzy(context);
        if (offlineUtils != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                offlineUtils.zze(new ObjectHolder(context));
            } catch (RemoteException e) {
                zze.zzb("Failed to schedule offline ping sender.", e);
            }
        }
        return null;
    }

    @Override
    public void dispatch() {
        Dispatcher dispatcher = (Dispatcher) target;
        Message2 message2 = (Message2) extra;
        BaseProxy remote = (ProxyImpl) (Remote) dispatcher.remote;
        Parcel _parcel = remote.newParcel();
        BinderHelper.writeToParcel(_parcel, message2);
        remote.transactOneway(_parcel, 1);
    }
}
