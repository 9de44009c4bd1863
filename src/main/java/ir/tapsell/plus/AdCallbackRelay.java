/*
 * Adapts one object to many callback roles: each constructor stores a role tag in kind and one
 * object in target, and every method casts target to the type its role needs. An instance built
 * for one role fails with a ClassCastException if a method for another role casts a non-null
 * target. The roles include forwarding mediation ad events to a listener, combining an array of
 * sequenceable loaders, parsing ID3 tags through a reusable ByteReader, keeping a capped
 * recent-emoji list, and pausing or resuming a timer. Other roles digest byte ranges of a shared
 * buffer and pick a security provider.
 */
package ir.tapsell.plus;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;
import android.util.JsonWriter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzagb;
import com.google.android.gms.internal.ads.zzcb;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Matcher;

public final class AdCallbackRelay implements ConnectionCallbacks, ResultListener, ConnectionFailedListener, ModuleCallback, Sink, InitializationStatus, AdapterListener, MediationBannerAdCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback, MediationNativeAdCallback, MediationAppOpenAdCallback, MetadataListener, StateListener, EventHandler, ValueCallback, zzl, CompletionListener, ResponseHandler, RequestHandler, Completable, Lifecycle, Renderer, BackgroundTask, SequenceableLoader {
    public static final ObjectPool pool = new ObjectPool(14);
    /**
     * Role tag read by the switch-based methods (dispatchTo, releaseReference, getWrapped,
     * onEvent, onLoadError, onStateChanged) to choose a branch; each constructor sets it once.
     */
    public final int kind;
    /**
     * The one object the current role works on; its type depends on the constructor, e.g. an
     * ArrayList for recordEntry, a ByteReader for parseId3Tag, a ByteBuffer slice for
     * updateDigests.
     */
    public Object target;

    /**
     * Kind 3: the handler is wrapped in a HandlerExecutor, which deliverResponse later uses to run
     * result tasks.
     */
    public AdCallbackRelay(Handler handler) {
        this.kind = 3;
        this.target = new HandlerExecutor(0, handler);
    }

    /**
     * Kind 0: an empty list with the given initial capacity, used by recordEntry as the
     * most-recent-first list.
     */
    public AdCallbackRelay(int capacity) {
        this.kind = 0;
        this.target = new ArrayList(capacity);
    }

    /**
     * Kind 28 keeps the mediator as target, which dispatchTo's default branch passes to consume.
     */
    public AdCallbackRelay(ContextHolder ctx, RequestFactory mediator, ResponseFactory scan) {
        this.kind = 28;
        this.target = mediator;
    }

    /**
     * Kind 21 keeps the loader, which onStateChanged's default branch refreshes.
     */
    public AdCallbackRelay(TaskRunner bus, AdLoader state) {
        this.kind = 21;
        this.target = state;
    }

    /**
     * Kind comes from event; for 16 target stays null, and any other kind gets a 10-byte
     * ByteReader, the size of the header parseId3Tag peeks.
     */
    public AdCallbackRelay(int event, byte zone) {
        this.kind = event;
        switch (event) {
            case 16:
                return;
            default:
                this.target = new ByteReader(10);
                return;
        }
    }

    /**
     * Kind 7: slice() shares content but starts at the caller's current position, so getCapacity
     * and the offsets in updateDigests are relative to that position.
     */
    public AdCallbackRelay(ByteBuffer buffer) {
        this.kind = 7;
        this.target = buffer.slice();
    }

    /**
     * Generic form: the caller picks the kind and the listener becomes target.
     */
    public AdCallbackRelay(Object listener, int event) {
        this.kind = event;
        this.target = listener;
    }

    private final void ignoreError(Throwable t) {
    }

    /**
     * The loader is disabled only when it accepts the typeface; otherwise it is left unchanged.
     */
    @Override
    public final void applyTypeface(Typeface typeface) {
        FontLoader fontLoader = (FontLoader) this.target;
        if (fontLoader.accepts(typeface)) {
            fontLoader.setEnabled(false);
        }
    }

    /**
     * Moves a finished task's outcome into the future: cancellation is checked before success, and
     * a failed task with a null exception throws IllegalStateException without setting the future.
     */
    @Override
    public final void completeTask(ListenerEvent task) {
        ResultFuture future = (SettableResultFuture) this.target;
        if (task.canceled) {
            future.cancel(false);
        } else if (task.isSuccessful()) {
            future.set(task.getResult());
        } else {
            Exception exception = task.getException();
            if (exception == null) {
                throw new IllegalStateException();
            }
            future.setException(exception);
        }
    }

    /**
     * Kind 15 passes target to receive, kind 24 passes only the key holder's second string to
     * accept, and every other kind hands target to consume.
     */
    @Override
    public final void dispatchTo(Object listener) {
        switch (this.kind) {
            case 15:
                ((ListenerSink) listener).receive((ProviderListOwner) this.target);
                return;
            case 24: {
                KeyHolder keyHolder = (KeyHolder) this.target;
                ValueSink sink = (ValueSink) listener;
                Object first = keyHolder.first;
                String second = keyHolder.second;
                KeyEntry entry = (KeyEntry) first;
                sink.accept(second);
                return;
            }
            default:
                ((ConsumerSink) listener).consume((RequestFactory) this.target);
                return;
        }
    }

    /**
     * Runs rounds until one makes no progress, returning true if any round let a loader continue.
     */
    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        boolean z = false;
        boolean z2;
        do {
            // Recomputed each round because a loader's next position moves after it loads;
            // MIN_VALUE means no loader has anything left.
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return z;
            }
            SequenceableLoader[] sequenceableLoaderArr = (SequenceableLoader[]) this.target;
            int length = sequenceableLoaderArr.length;
            int i = 0;
            z2 = false;
            while (i < length) {
                SequenceableLoader sequenceableLoader = sequenceableLoaderArr[i];
                long nextLoadPositionUs2 = sequenceableLoader.getNextLoadPositionUs();
                boolean z3 = false;
                if (nextLoadPositionUs2 != Long.MIN_VALUE) {
                    // A loader at or behind playback also runs. Example: positions 3000 and 5000
                    // with playback 6000 give minimum 3000, so the first runs by equality and the
                    // second because 5000 <= 6000.
                    if (nextLoadPositionUs2 <= loadingInfo.playbackPositionUs) {
                        z3 = true;
                    }
                }
                if (nextLoadPositionUs2 == nextLoadPositionUs || z3) {
                    z2 |= sequenceableLoader.continueLoading(loadingInfo);
                }
                i++;
            }
            z |= z2;
        } while (z2);
        return z;
    }

    /**
     * Minimum buffered position over loaders that report one; a loader's MIN_VALUE is skipped.
     * Example: 4000, MIN_VALUE and 7000 give 4000.
     */
    @Override
    public final long getBufferedPositionUs() {
        long j = Long.MAX_VALUE;
        for (SequenceableLoader sequenceableLoader : (SequenceableLoader[]) this.target) {
            long bufferedPositionUs = sequenceableLoader.getBufferedPositionUs();
            if (bufferedPositionUs != Long.MIN_VALUE) {
                j = Math.min(j, bufferedPositionUs);
            }
        }
        // MAX_VALUE is the untouched start value, meaning no loader reported a position (or the
        // array is empty), so MIN_VALUE is returned.
        if (j == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return j;
    }

    @Override
    public final long getCapacity() {
        // Capacity of the slice taken in the ByteBuffer constructor, i.e. the bytes that were
        // remaining in the caller's buffer then.
        return ((ByteBuffer) this.target).capacity();
    }

    @Override
    public final Map getAdapterStatusMap() {
        return (HashMap) this.target;
    }

    @Override
    public final AdLoadListenerResult loadAdResponse(RequestInfoSource requestInfoSource) {
        return ((RewardedVideoLoader) this.target).load(requestInfoSource);
    }

    /**
     * Writes a params object holding either the Base64 body or its digest, plus the raw byte
     * length.
     */
    @Override
    public final void writeParams(JsonWriter jsonWriter) throws IOException {
        Object defaults = Defaults.value;
        jsonWriter.name("params").beginObject();
        byte[] bArr = (byte[]) this.target;
        int length = bArr.length;
        // Flag 0 is Base64.DEFAULT, which wraps output lines; the digest below is taken over this
        // text, not the raw bytes.
        String encodeToString = Base64.encodeToString(bArr, 0);
        // Bodies under 10000 raw bytes go inline; larger ones send an MD5 of the Base64 text, and
        // the field is omitted when hashing returns null. Example: a 12000-byte body yields
        // bodydigest and bodylength 12000.
        if (length < 10000) {
            jsonWriter.name("body").value(encodeToString);
        } else {
            String hash = Hashing.hash(encodeToString, "MD5");
            if (hash != null) {
                jsonWriter.name("bodydigest").value(hash);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    /**
     * Pauses the timer under its lock; a second call while paused does nothing.
     */
    @Override
    public final void zzbk() {
        TimerTask timerTask = ((ConnectionManagerHolder) this.target).timer;
        synchronized (timerTask) {
            if (!timerTask.paused) {
                Future future = timerTask.future;
                // With no live future, remaining becomes -1 so zzbl will not reschedule; otherwise
                // the future is cancelled and the time left until the deadline is saved.
                if (future == null || future.isCancelled()) {
                    timerTask.remaining = -1;
                } else {
                    timerTask.future.cancel(true);
                    timerTask.remaining = timerTask.deadline - SystemClock.elapsedRealtime();
                }
                timerTask.paused = true;
            }
        }
    }

    /**
     * Passes the position to every loader in the array.
     */
    @Override
    public final void reevaluateBuffer(long j) {
        for (SequenceableLoader reevaluateBuffer : (SequenceableLoader[]) this.target) {
            reevaluateBuffer.reevaluateBuffer(j);
        }
    }

    @Override
    public final void releaseReference() {
        switch (this.kind) {
            // Kind 10 logs and rejects the engine reference's callback with a new Exception.
            case 10: {
                zze.zza("Rejecting reference for JS Engine.");
                ReferenceHolder holder = (EngineReference) this.target;
                Exception exception = new Exception();
                ((ReferenceCallback) holder.callback).reject(exception);
                return;
            }
            default:
                synchronized ((ExceptionBuilder) this.target) {
                    return;
                }
        }
    }

    /**
     * Resumes only a paused timer and clears paused either way.
     */
    @Override
    public final void zzbl() {
        TimerTask timerTask = ((ConnectionManagerHolder) this.target).timer;
        synchronized (timerTask) {
            if (timerTask.paused) {
                // Rescheduling needs a positive saved time and a cancelled future. Example: paused
                // 5000 ms before the deadline gives schedule(5000); a timer paused after its
                // deadline or with remaining -1 stays unscheduled.
                if (timerTask.remaining > 0) {
                    if (timerTask.future.isCancelled()) {
                        timerTask.schedule(timerTask.remaining);
                    }
                }
                timerTask.paused = false;
            }
        }
    }

    /**
     * Feeds bytes j to j+i-1 of the shared buffer into every digest. Example: j=100, i=50 digests
     * bytes 100..149.
     */
    @Override
    public final void updateDigests(MessageDigest[] messageDigestArr, long j, int i) {
        ByteBuffer byteBuffer;
        // Position and limit are changed and sliced under the buffer's lock because they mutate
        // shared state; the digests then read the private slice outside the lock.
        synchronized ((ByteBuffer) this.target) {
            ByteBuffer buffer = (ByteBuffer) this.target;
            buffer.position((int) j);
            buffer.limit(((int) j) + i);
            byteBuffer = buffer.slice();
        }
        for (MessageDigest update : messageDigestArr) {
            // Each update consumes the slice, so its position is reset before each digest to give
            // all digests the same bytes.
            byteBuffer.position(0);
            update.update(byteBuffer);
        }
    }

    /**
     * Tries the installed providers in a fixed order and returns the first result the selector
     * produces without throwing.
     */
    @Override
    public final Object getProvider(String str) throws GeneralSecurityException {
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        Exception exc = null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Provider provider2 = (Provider) it.next();
            try {
                return ((ProviderSelector) this.target).getInstance(str, provider2);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        // Reached when every provider failed or none was installed; the first failure is the
        // cause, which is null when no provider was found.
        throw new GeneralSecurityException("No good Provider found.", exc);
    }

    /**
     * Sets the wrapper's enabled state from z, then initializes its adapter with the context
     * wrapped in an ObjectWrapper.
     */
    @Override
    public final void initializeSdk(boolean z, Context context, AdEventQueue adEventQueue) throws SdkException {
        Object adapter = ((AdResponse) this.target).adapter;
        try {
            ((AdapterWrapper) adapter).setEnabled(z);
            AdapterWrapper wrapper = (AdapterWrapper) adapter;
            try {
                wrapper.adapter.initialize(new ObjectWrapper(context));
            } catch (Throwable e) {
                // Any Throwable from initialize becomes an AdapterException, which the outer catch
                // turns into an SdkException carrying the original cause.
                throw new AdapterException(e);
            }
        } catch (AdapterException e) {
            throw new SdkException(e.getCause());
        }
    }

    @Override
    public final Object getWrapped() {
        // Kind 8 builds a new RequestConfigHolder on each call; other kinds delegate to the holder
        // and throw IllegalStateException when target is null.
        switch (this.kind) {
            case 8:
                return createConfigHolder();
            default:
                WrappedHolder wrappedHolder = (WrappedHolder) this.target;
                if (wrappedHolder != null) {
                    return wrappedHolder.getWrapped();
                }
                throw new IllegalStateException();
        }
    }

    @Override
    public final Object getSource() {
        return (ApplicationHolder) this.target;
    }

    /**
     * Same minimum-over-loaders rule as getBufferedPositionUs, applied to next load positions;
     * continueLoading uses it to choose which loaders run.
     */
    @Override
    public final long getNextLoadPositionUs() {
        long j = Long.MAX_VALUE;
        for (SequenceableLoader sequenceableLoader : (SequenceableLoader[]) this.target) {
            long nextLoadPositionUs = sequenceableLoader.getNextLoadPositionUs();
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                j = Math.min(j, nextLoadPositionUs);
            }
        }
        if (j == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return j;
    }

    /**
     * True as soon as any loader is loading; false for an empty array.
     */
    @Override
    public final boolean isLoading() {
        for (SequenceableLoader isLoading : (SequenceableLoader[]) this.target) {
            if (isLoading.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The mediation callbacks forward to the listener and drop any RemoteException, so a failed
     * remote call never reaches the caller.
     */
    @Override
    public final void onAdClosed() {
        try {
            ((MediationListener) this.target).onAdClosed();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        try {
            // The code, message and domain are logged before forwarding, so the warning appears
            // even if the forward throws.
            AdLog.warn("Mediated ad failed to show: Error Code = " + adError.getCode() + ". Error Message = " + adError.getMessage() + " Error Domain = " + adError.getDomain());
            ((MediationListener) this.target).onAdFailedToShowWithError(adError.zza());
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onAdFailedToShow(String str) {
        try {
            AdLog.warn("Mediated ad failed to show: " + str);
            ((MediationListener) this.target).onAdFailedToShowWithMessage(str);
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onAdLeftApplication() {
        try {
            ((MediationListener) this.target).onAdLeftApplication();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onAdOpened() {
        try {
            ((MediationListener) this.target).onAdOpened();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ClientConnection clientConnection = (ClientConnection) this.target;
        // When b is 0 the remote service is requested with the connection's scopes and the failure
        // listener is not told; otherwise the result goes to failureListener if one is set.
        if (connectionResult.b == 0) {
            clientConnection.getRemoteService(null, clientConnection.getScopes());
            return;
        }
        FailureListener failureListener = clientConnection.failureListener;
        if (failureListener != null) {
            failureListener.onConnectionFailed(connectionResult);
        }
    }

    @Override
    public final void onEvent(Object obj) {
        switch (this.kind) {
            // Kind 14 calls the session's zza; kind 18 records status code and response time only
            // while the status-code flag is on; other kinds pass the descriptor to the client
            // callback.
            case 14:
                ((SessionHolder) this.target).session.zza();
                return;
            case 18: {
                RequestInfo requestInfo = (RequestInfo) obj;
                if (((Boolean) zzba.zzc().a(FeatureFlags.STATUS_CODE_TRACKING)).booleanValue()) {
                    ((AdPlacement) this.target).stats.setStatusCode(((ResponseStatus) requestInfo.response.payload).statusCode);
                    ResponseStats stats = ((AdPlacement) this.target).stats;
                    long responseTime = ((ResponseStatus) requestInfo.response.payload).responseTime;
                    // The response time is written under the stats lock.
                    synchronized (stats.lock) {
                        stats.responseTime = responseTime;
                    }
                }
                return;
            }
            default:
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) obj;
                try {
                    ((ParcelResponseCallback) this.target).onResponse(descriptor);
                } catch (RemoteException e2) {
                    // A failing client callback is logged and not rethrown.
                    zze.zzb("Ad service can't call client", e2);
                }
                return;
        }
    }

    @Override
    public final void onItemUpdate(ProgressEvent loadEvent) {
        // Progress is copied under the builder's lock, then the event is recycled, so callers must
        // not use the event after this returns.
        synchronized ((ExceptionBuilder) this.target) {
            ((ExceptionBuilder) this.target).progress = loadEvent.progress;
            loadEvent.recycle();
        }
    }

    @Override
    public final void onLoadError(Throwable th) {
        switch (this.kind) {
            // Kind 14 ignores errors.
            case 14:
                return;
            case 18:
                if (((Boolean) zzba.zzc().a(FeatureFlags.STATUS_CODE_TRACKING)).booleanValue() && th.getMessage() != null) {
                    // Only a message fully matching STATUS_CODE_PATTERN records a status code,
                    // taken from group 1 by Integer.parseInt.
                    Matcher matcher = AdPlacement.STATUS_CODE_PATTERN.matcher(th.getMessage());
                    if (matcher.matches()) {
                        ((AdPlacement) this.target).stats.setStatusCode(Integer.parseInt(matcher.group(1)));
                        return;
                    }
                    return;
                }
                return;
            default:
                try {
                    ((ParcelResponseCallback) this.target).onError(zzbb.zzb(th));
                } catch (RemoteException e) {
                    zze.zzb("Ad service can't call client", e);
                }
                return;
        }
    }

    @Override
    public final void onStateChanged(boolean z, int i, String str, String str2) {
        switch (this.kind) {
            // Kind 13 only notifies the callback; other kinds refresh the loader and then notify
            // its manager's listener after refresh returns.
            case 13:
                ((ErrorCallback) this.target).notifyChanged();
                return;
            default:
                AdLoader adLoader = (AdLoader) this.target;
                adLoader.refresh();
                adLoader.manager.listener.onRefreshed();
                return;
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // The reward is wrapped in a RewardItemWrapper before forwarding.
        try {
            ((MediationListener) this.target).onUserEarnedReward(new RewardItemWrapper(rewardItem));
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoComplete() {
        try {
            ((MediationListener) this.target).onVideoComplete();
        } catch (RemoteException unused) {
        }
    }

    /**
     * Mute changes are not forwarded; onVideoUnmute is likewise empty.
     */
    @Override
    public final void onVideoMute() {
    }

    @Override
    public final void onVideoPause() {
        try {
            ((MediationListener) this.target).onVideoPause();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoPlay() {
        try {
            ((MediationListener) this.target).onVideoPlay();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoStart() {
        try {
            ((MediationListener) this.target).onVideoStart();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoUnmute() {
    }

    /**
     * Keeps a most-recent-first list capped at 40 entries, with at most one entry per root emoji.
     */
    public final void recordEntry(EmojiInfo emoji, long j) {
        ArrayList arrayList = (ArrayList) this.target;
        Iterator it = arrayList.iterator();
        EmojiInfo root = emoji;
        // Parent links are followed to the root so entries sharing a root count as duplicates of
        // each other.
        while (true) {
            EmojiInfo parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        // Drop older entries that share the same root emoji
        while (it.hasNext()) {
            EmojiInfo itemRoot = ((RecentItem) it.next()).emoji;
            while (true) {
                EmojiInfo parent = itemRoot.parent;
                if (parent == null) {
                    break;
                }
                itemRoot = parent;
            }
            if (itemRoot.equals(root)) {
                it.remove();
            }
        }
        // The new entry always goes to index 0, after its older duplicate was removed.
        arrayList.add(0, new RecentItem(emoji, j));
        // Only one entry can be added per call, so removing index 40 restores the cap. Example: 40
        // entries with no shared root become 41 and the oldest is dropped.
        if (arrayList.size() > 40) {
            arrayList.remove(40);
        }
    }

    @Override
    public final void reportAdClicked() {
        try {
            ((MediationListener) this.target).onAdClicked();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void reportAdImpression() {
        try {
            ((MediationListener) this.target).onAdImpression();
        } catch (RemoteException unused) {
        }
    }

    /**
     * Scans consecutive ID3 tags at the input's start by peeking; tags are decoded while metadata
     * is still null, and once one yields metadata the later ones are only skipped. Returns null
     * when no tag decodes.
     */
    public final zzcb parseId3Tag(MediaInput input, FrameFilter frameFilter) throws IOException {
        ByteReader scratch = (ByteReader) this.target;
        zzcb metadata = null;
        int peekedBytes = 0;
        while (true) {
            int frameHeaderSize = 10;
            // EOF while peeking the 10-byte header ends the scan; bytes from earlier tags stay
            // counted.
            try {
                ((DefaultMediaInput) input).peekFully(scratch.data, 0, 10, false);
            } catch (EOFException unused) {
                break;
            }
            scratch.setPosition(0);
            // 4801587 is 0x494433, the "ID3" marker
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the two version bytes and the flags byte to reach the size field.
            scratch.skipBytes(3);
            // The size is synchsafe (7 bits per byte) and excludes the 10-byte header, hence
            // tagLength adds 10. Example: bytes 00 00 02 01 give 2*128+1 = 257 and tagLength 267.
            int framesLength = scratch.readSynchSafeInt();
            int tagLength = framesLength + 10;
            parseTag: {
                if (metadata == null) {
                    // The already peeked header is copied in and the rest peeked after it, so the
                    // decoder sees the whole tag.
                    byte[] tagData = new byte[tagLength];
                    System.arraycopy(scratch.data, 0, tagData, 0, 10);
                    ((DefaultMediaInput) input).peekFully(tagData, 10, framesLength, false);
                    ArrayList frames = new ArrayList<>();
                    ByteReader tag = new ByteReader(tagData, tagLength);
                    boolean useUnsignedFrameSize = true;
                    Id3Header header;
                    decodeHeader: {
                        if (tag.bytesLeft() < 10) {
                            LogUtil.warn("Id3Decoder", "Data too short to be an ID3 tag");
                            header = null;
                        } else {
                            int id = tag.readUnsignedInt24();
                            if (id == 4801587) {
                                int majorVersion = tag.readUnsignedByte();
                                tag.skipBytes(1);
                                int flags = tag.readUnsignedByte();
                                int framesSize = tag.readSynchSafeInt();
                                if (majorVersion == 2) {
                                    // In version 2, flag 0x40 rejects the tag, as the warning
                                    // states.
                                    if ((flags & 0x40) != 0) {
                                        LogUtil.warn("Id3Decoder", "Skipped ID3 tag with majorVersion=2 and undefined compression scheme");
                                        header = null;
                                        break decodeHeader;
                                    }
                                } else if (majorVersion == 3) {
                                    if ((flags & 0x40) != 0) {
                                        // In version 3 the extended header size excludes its own
                                        // 4-byte field, so both are taken off framesSize.
                                        int extendedHeaderSize = tag.readInt();
                                        tag.skipBytes(extendedHeaderSize);
                                        framesSize -= extendedHeaderSize + 4;
                                    }
                                } else {
                                    if (majorVersion != 4) {
                                        LogHelper.warnWithValue(majorVersion, "Skipped ID3 tag with unsupported majorVersion=", "Id3Decoder");
                                        header = null;
                                        break decodeHeader;
                                    }
                                    if ((flags & 0x40) != 0) {
                                        // In version 4 the synchsafe extended size includes its
                                        // own 4 bytes, which were already read, hence the skip of
                                        // size-4.
                                        int extendedHeaderSize = tag.readSynchSafeInt();
                                        tag.skipBytes(extendedHeaderSize - 4);
                                        framesSize -= extendedHeaderSize;
                                    }
                                    // Flag 0x10 marks a 10-byte footer, which is not frame data.
                                    if ((flags & 0x10) != 0) {
                                        framesSize -= 10;
                                    }
                                }
                                // Only versions 2 and 3 with flag 0x80 undo unsynchronization over
                                // the whole tag.
                                boolean unsynchronized = majorVersion < 4 && (flags & 0x80) != 0;
                                header = new Id3Header(majorVersion, unsynchronized, framesSize);
                            } else {
                                LogUtil.warn("Id3Decoder", "Unexpected first three bytes of ID3 tag header: 0x".concat(String.format("%06X", Integer.valueOf(id))));
                                header = null;
                            }
                        }
                    }
                    if (header != null) {
                        int majorVersion = header.majorVersion;
                        int framesStart = tag.position;
                        if (majorVersion == 2) {
                            // Version 2 frames have 6-byte headers; later versions keep the
                            // default 10.
                            frameHeaderSize = 6;
                        }
                        int framesSize = header.framesSize;
                        if (header.unsynchronized) {
                            // Removing unsynchronization shrinks the data, so the returned size
                            // replaces framesSize.
                            framesSize = Id3Parser.removeUnsynchronization(framesSize, tag);
                        }
                        tag.setLimit(framesStart + framesSize);
                        // Validation first runs with the flag false; only version 4 retries with
                        // true, and a tag failing every attempt leaves metadata null but is still
                        // counted in peekedBytes.
                        if (!Id3Parser.validateFrames(tag, majorVersion, frameHeaderSize, false)) {
                            if (majorVersion != 4 || !Id3Parser.validateFrames(tag, 4, frameHeaderSize, true)) {
                                LogHelper.warnWithValue(majorVersion, "Failed to validate ID3 tag with majorVersion=", "Id3Decoder");
                                metadata = null;
                                break parseTag;
                            }
                        } else {
                            useUnsignedFrameSize = false;
                        }
                        // Frames are decoded until fewer bytes than one frame header remain; null
                        // frames are dropped.
                        while (tag.bytesLeft() >= frameHeaderSize) {
                            zzagb frame = Id3Parser.decodeFrame(majorVersion, tag, useUnsignedFrameSize, frameFilter);
                            if (frame != null) {
                                frames.add(frame);
                            }
                        }
                        metadata = new zzcb(frames);
                    } else {
                        metadata = null;
                    }
                } else {
                    ((DefaultMediaInput) input).advancePeek(framesLength, false);
                }
            }
            peekedBytes += tagLength;
        }
        // The peek returns to the start and then moves past every tag seen, so the next reader's
        // peek begins right after the ID3 region.
        input.resetPeek();
        ((DefaultMediaInput) input).advancePeek(peekedBytes, false);
        return metadata;
    }

    public final RequestConfigHolder createConfigHolder() {
        // A new holder is built from the application on each call.
        Application application = (Application) ((ApplicationHolder) this.target).application;
        return new RequestConfigHolder(application);
    }

    /**
     * Queues a write task for each String or byte[] item, with a different int tag for each type;
     * other item types are ignored.
     */
    public final void sendMessages(Object[] objArr) {
        MessageSession session = (MessageSession) this.target;
        for (Object obj : objArr) {
            if (obj instanceof String) {
                MessageWriter messageWriter = session.writer;
                String str = (String) obj;
                TaskExecutor.execute(new ConcurrentTask(messageWriter, 14, str, false));
            } else if (obj instanceof byte[]) {
                MessageWriter messageWriter2 = session.writer;
                byte[] bArr = (byte[]) obj;
                TaskExecutor.execute(new ConcurrentTask(messageWriter2, 15, bArr, false));
            }
        }
        // After queueing, sending is cleared and the first pending key, if any, is dispatched.
        session.sending = false;
        ArrayList arrayList = session.pending;
        if (!arrayList.isEmpty() && !session.sending) {
            session.dispatchNext((EncodedKey) arrayList.remove(0));
        }
    }

    /**
     * Marks the request delivered under its lock and adds the marker before the ExecutionTask is
     * handed to the handler executor, so the flag is already set when the task runs.
     */
    public final void deliverResponse(BaseRequest request, RequestResult result, ConcurrentTask task) {
        synchronized (request.lock) {
            request.responseDelivered = true;
        }
        request.addMarker("post-response");
        ((HandlerExecutor) this.target).execute(new ExecutionTask(request, 0, result, task));
    }
}
