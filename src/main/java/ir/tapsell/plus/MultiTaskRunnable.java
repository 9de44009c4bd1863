package ir.tapsell.plus;

import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaMetadataRetriever;
import android.opengl.EGL14;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.PopupWindow;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvato.bodochat.NewChatActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.FileDescriptor;
import java.io.UnsupportedEncodingException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.logging.Logger;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    public MultiTaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Double-checked init: the unlocked null test skips the lock once set, and the re-test inside
     * the lock stops a second thread from repeating the lookup. enabled ends true only when the
     * flag reads true and the provider lookup does not throw.
     */
    private final void initAdShield() {
        if (((AdShieldHolder) target).enabled == null) {
            synchronized (AdShieldHolder.lock) {
                if (((AdShieldHolder) target).enabled != null) {
                    return;
                }
                boolean enabled = false;
                boolean flagValue = false;
                try {
                    // If the flag cannot be read yet (IllegalStateException), it is treated as
                    // false.
                    flagValue = (Boolean) FeatureFlags.adShieldFlag.getValue();
                } catch (IllegalStateException e) {
                }
                if (flagValue) {
                    try {
                        AdShieldHolder.provider = ProviderLookup.lookup(((AdShieldHolder) target).settings.context, "ADSHIELD");
                        enabled = flagValue;
                    } catch (Throwable e) {
                    }
                } else {
                    enabled = flagValue;
                }
                ((AdShieldHolder) target).enabled = enabled;
                AdShieldHolder.lock.open();
            }
        }
    }

    /**
     * Reports the move to background only once per foreground period, and only after tracking has
     * started. The monitor is held for the whole dispatch.
     */
    private final void logAppBackground() {
        synchronized (((ForegroundTracker) this.target).lock) {
            ForegroundTracker tracker = (ForegroundTracker) this.target;
            if (tracker.foreground && tracker.started) {
                tracker.foreground = false;
                AppLog.info("App went background");
                ArrayList listeners = ((ForegroundTracker) this.target).listeners;
                // size is read once, so listeners added during dispatch are not called in this
                // pass.
                int size = listeners.size();
                int index = 0;
                while (index < size) {
                    Object item = listeners.get(index);
                    index++;
                    ForegroundListener listener = (ForegroundListener) item;
                    try {
                        // A listener that throws is logged and skipped, so the rest are still
                        // notified.
                        listener.onForegroundChanged(false);
                    } catch (Exception e) {
                        AppLog.warn("", e);
                    }
                }
            } else {
                AppLog.info("App is still foreground");
            }
        }
    }

    /**
     * Holds the logger's monitor for all five calls so their order is kept against other callers
     * on the same logger. Nothing is sent when the client is not connected.
     */
    private final void logClearcutEvent() {
        ClearcutLogger logger = (ClearcutLogger) this.target;
        synchronized (logger) {
            try {
                // keeps the RemoteException handler below valid
                if (false) {
                    throw (RemoteException) null;
                }
                ClientHolder client = (ClientHolder) logger.client;
                if (!client.connected) {
                    return;
                }
                RpcStubHolder holder = (RpcStubHolder) client.rpcHolder;
                byte[] payload = (byte[]) logger.payload;
                BinderProxy2 proxy = (RpcStub) holder;
                // The five transactions run in a fixed order with codes 5, 6, 7, 4, 3. A
                // RemoteException at any step skips the rest and is only logged.
                Parcel parcel = proxy.obtain();
                parcel.writeByteArray(payload);
                proxy.transact(parcel, 5);
                BinderProxy2 proxy1 = (RpcStub) (RpcStubHolder) ((ClientHolder) logger.client).rpcHolder;
                Parcel parcel1 = proxy1.obtain();
                parcel1.writeInt(0);
                proxy1.transact(parcel1, 6);
                RpcStubHolder holder2 = (RpcStubHolder) ((ClientHolder) logger.client).rpcHolder;
                int sourceId = logger.sourceId;
                BinderProxy2 proxy2 = (RpcStub) holder2;
                Parcel parcel2 = proxy2.obtain();
                parcel2.writeInt(sourceId);
                proxy2.transact(parcel2, 7);
                BinderProxy2 proxy3 = (RpcStub) (RpcStubHolder) ((ClientHolder) logger.client).rpcHolder;
                Parcel parcel3 = proxy3.obtain();
                parcel3.writeIntArray(null);
                proxy3.transact(parcel3, 4);
                BinderProxy2 proxy4 = (RpcStub) (RpcStubHolder) ((ClientHolder) logger.client).rpcHolder;
                proxy4.transact(proxy4.obtain(), 3);
            } catch (RemoteException e) {
                AppLog.error("Clearcut log failed", e);
            }
        }
    }

    /**
     * Each taskType reads target as a different type. A mismatched pair fails with
     * ClassCastException.
     */
    @Override
    public final void run() {
        try {
            int taskType = this.taskType;
            MediaMetadataRetriever retriever = null;
            int index = 0;
            switch (taskType) {
                case 0: {
                    SourceEventListener sourceListener = (SourceEventListener) this.target;
                    sourceListener.getClass();
                    // This case never returns. It blocks on the reference queue and cleans up each
                    // reference as it is enqueued.
                    while (true) {
                        try {
                            while (true) {
                                sourceListener.cleanup((CleanupReference) ((ReferenceQueue) sourceListener.queue).remove());
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                case 1:
                    ((DiscreteScrollView) this.target).notifyCurrentItemChanged();
                    return;
                case 2: {
                    PopupAnchor anchor = (PopupAnchor) this.target;
                    PopupWindow popup = anchor.popup;
                    View view = anchor.view;
                    Activity activity = anchor.activity;
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // Gravity 0 with x 0 places the popup below the visible display frame: y is
                    // the frame's bottom plus yOffset.
                    popup.showAtLocation(view, 0, 0, rect.bottom + anchor.yOffset);
                    return;
                }
                case 3: {
                    ConnectionManager manager = (ConnectionManager) ((ConnectionHolder) this.target).manager;
                    if (!manager.closed) {
                        ConnectionManager.LOG.fine("attempting reconnect");
                        manager.emit("reconnect_attempt", manager.config.reconnectDelay);
                        // closed is tested again because the listeners of "reconnect_attempt" may
                        // close the manager.
                        if (!manager.closed) {
                            WaterfallManager reconnectTask = new WaterfallManager(this, 5);
                            TaskExecutor.execute(new ConcurrentTask(manager, 6, reconnectTask, false));
                        }
                    }
                    return;
                }
                case 4: {
                    MaterialShowcaseView view = (MaterialShowcaseView) this.target;
                    boolean attachedToWindow = view.isAttachedToWindow();
                    // When the animation flag is set and the view is attached, the view is made
                    // INVISIBLE (4) and animated in. Otherwise it is shown at once (VISIBLE, 0)
                    // and onShown listeners are called.
                    if (view.A && attachedToWindow) {
                        view.setVisibility(4);
                        view.z.animate(view, ((ShowcaseConfig) view.f).getPosition(), view.C, new AdNetworkManager(view, 2));
                    } else {
                        view.setVisibility(0);
                        ArrayList listeners = view.F;
                        if (listeners != null) {
                            int size = listeners.size();
                            while (index < size) {
                                Object item = listeners.get(index);
                                index++;
                                ((ShowcaseListener) item).onShown();
                            }
                        }
                    }
                    return;
                }
                // Rotation and resolution are each read with a separate MediaMetadataRetriever.
                // Each retriever is released on every path, and a failed release is only logged.
                case 5: {
                    VideoEncoder encoder = (VideoEncoder) this.target;
                    VideoSource source = encoder.dataSource;
                    VideoRotation transform = encoder.transformMode;
                    if (encoder.bufferPool == null) {
                        encoder.bufferPool = new OrientationStrategy(7);
                    }
                    encoder.pendingJob = new EngineHolder(encoder.bufferPool);
                    new ReportHelper(this, 8);
                    // Missing rotation metadata sets sourceRotation to null. An Exception while
                    // reading keeps the default of 0. A non-Exception Throwable is rethrown after
                    // release.
                    Integer sourceRotation = 0;
                    MediaMetadataRetriever rotationRetriever = null;
                    rotEnd:
                    {
                        rotFound:
                        {
                            Throwable e;
                            rotThrow:
                            {
                                Throwable e1;
                                rotThrow2:
                                {
                                    IllegalArgumentException e2;
                                    rotIae:
                                    {
                                        RuntimeException e3;
                                        rotRte:
                                        {
                                            Exception e4;
                                            rotEx:
                                            {
                                                try {
                                                    rotationRetriever = new MediaMetadataRetriever();
                                                } catch (IllegalArgumentException e5) {
                                                    e2 = e5;
                                                    break rotIae;
                                                } catch (RuntimeException e5) {
                                                    e3 = e5;
                                                    break rotRte;
                                                } catch (Exception e5) {
                                                    e4 = e5;
                                                    break rotEx;
                                                } catch (Throwable e5) {
                                                    e = e5;
                                                    break rotThrow;
                                                }
                                                try {
                                                    try {
                                                        rotationRetriever.setDataSource((FileDescriptor) source.descriptor);
                                                        // Key 24 is METADATA_KEY_VIDEO_ROTATION, given in
                                                        // degrees as text.
                                                        String rotationText = rotationRetriever.extractMetadata(24);
                                                        if (rotationText != null) {
                                                            sourceRotation = Integer.valueOf(rotationText);
                                                            break rotFound;
                                                        }
                                                    } catch (IllegalArgumentException e5) {
                                                        e2 = e5;
                                                        break rotIae;
                                                    } catch (RuntimeException e5) {
                                                        e3 = e5;
                                                        break rotRte;
                                                    } catch (Exception e5) {
                                                        e4 = e5;
                                                        break rotEx;
                                                    }
                                                } catch (Throwable e5) {
                                                    e1 = e5;
                                                    break rotThrow2;
                                                }
                                                try {
                                                    rotationRetriever.release();
                                                } catch (RuntimeException e5) {
                                                    encoder.bufferPool.getClass();
                                                    Log.e("ic0", "Failed to release mediaMetadataRetriever.", e5);
                                                }
                                                sourceRotation = null;
                                                break rotEnd;
                                            }
                                            try {
                                                encoder.bufferPool.getClass();
                                                Log.e("MediaMetadataRetriever", "getVideoRotation Exception", e4);
                                                if (rotationRetriever != null) {
                                                    break rotFound;
                                                }
                                                break rotEnd;
                                            } catch (Throwable e5) {
                                                e1 = e5;
                                                break rotThrow2;
                                            }
                                        }
                                        try {
                                            encoder.bufferPool.getClass();
                                            Log.e("MediaMetadataRetriever", "getVideoRotation RuntimeException", e3);
                                            if (rotationRetriever != null) {
                                                break rotFound;
                                            }
                                            break rotEnd;
                                        } catch (Throwable e4) {
                                            e1 = e4;
                                            break rotThrow2;
                                        }
                                    }
                                    try {
                                        encoder.bufferPool.getClass();
                                        Log.e("MediaMetadataRetriever", "getVideoRotation IllegalArgumentException", e2);
                                        if (rotationRetriever != null) {
                                            break rotFound;
                                        }
                                        break rotEnd;
                                    } catch (Throwable e3) {
                                        e1 = e3;
                                    }
                                }
                                e = e1;
                                retriever = rotationRetriever;
                            }
                            if (retriever != null) {
                                try {
                                    retriever.release();
                                } catch (RuntimeException e1) {
                                    encoder.bufferPool.getClass();
                                    Log.e("ic0", "Failed to release mediaMetadataRetriever.", e1);
                                }
                            }
                            throw e;
                        }
                        try {
                            rotationRetriever.release();
                        } catch (RuntimeException e) {
                            encoder.bufferPool.getClass();
                            Log.e("ic0", "Failed to release mediaMetadataRetriever.", e);
                        }
                    }
                    // Any failure here leaves resolution null: missing width or height, or any
                    // Exception while reading.
                    Size resolution;
                    resEnd:
                    {
                        resNull:
                        {
                            resFound:
                            {
                                Throwable e;
                                resThrow:
                                {
                                    Throwable e1;
                                    resThrow2:
                                    {
                                        IllegalArgumentException e2;
                                        resIae:
                                        {
                                            RuntimeException e3;
                                            resRte:
                                            {
                                                Exception e4;
                                                resEx:
                                                {
                                                    try {
                                                        retriever = new MediaMetadataRetriever();
                                                    } catch (IllegalArgumentException e5) {
                                                        e2 = e5;
                                                        break resIae;
                                                    } catch (RuntimeException e5) {
                                                        e3 = e5;
                                                        break resRte;
                                                    } catch (Exception e5) {
                                                        e4 = e5;
                                                        break resEx;
                                                    } catch (Throwable e5) {
                                                        e = e5;
                                                        break resThrow;
                                                    }
                                                    try {
                                                        try {
                                                            retriever.setDataSource((FileDescriptor) source.descriptor);
                                                            // Keys 18 and 19 are METADATA_KEY_VIDEO_WIDTH and
                                                            // METADATA_KEY_VIDEO_HEIGHT.
                                                            String widthText = retriever.extractMetadata(18);
                                                            String heightText = retriever.extractMetadata(19);
                                                            if (widthText == null || heightText == null) {
                                                                break resFound;
                                                            }
                                                            int parseInt = Integer.parseInt(widthText);
                                                            int parseInt1 = Integer.parseInt(heightText);
                                                            resolution = new Size(parseInt, parseInt1);
                                                        } catch (IllegalArgumentException e5) {
                                                            e2 = e5;
                                                            break resIae;
                                                        } catch (RuntimeException e5) {
                                                            e3 = e5;
                                                            break resRte;
                                                        } catch (Exception e5) {
                                                            e4 = e5;
                                                            break resEx;
                                                        }
                                                    } catch (Throwable e5) {
                                                        e1 = e5;
                                                        break resThrow2;
                                                    }
                                                    try {
                                                        retriever.release();
                                                        break resEnd;
                                                    } catch (RuntimeException e5) {
                                                        encoder.bufferPool.getClass();
                                                        Log.e("ic0", "Failed to release mediaMetadataRetriever.", e5);
                                                        break resEnd;
                                                    }
                                                }
                                                try {
                                                    encoder.bufferPool.getClass();
                                                    Log.e("MediaMetadataRetriever", "getVideoResolution Exception", e4);
                                                    if (retriever != null) {
                                                        break resFound;
                                                    }
                                                    break resNull;
                                                } catch (Throwable e5) {
                                                    e1 = e5;
                                                    break resThrow2;
                                                }
                                            }
                                            try {
                                                encoder.bufferPool.getClass();
                                                Log.e("MediaMetadataRetriever", "getVideoResolution RuntimeException", e3);
                                                if (retriever != null) {
                                                    break resFound;
                                                }
                                                break resNull;
                                            } catch (Throwable e4) {
                                                e1 = e4;
                                                break resThrow2;
                                            }
                                        }
                                        try {
                                            encoder.bufferPool.getClass();
                                            Log.e("MediaMetadataRetriever", "getVideoResolution IllegalArgumentException", e2);
                                            if (retriever != null) {
                                                break resFound;
                                            }
                                            break resNull;
                                        } catch (Throwable e3) {
                                            e1 = e3;
                                        }
                                    }
                                    e = e1;
                                }
                                if (retriever != null) {
                                    try {
                                        retriever.release();
                                    } catch (RuntimeException e1) {
                                        encoder.bufferPool.getClass();
                                        Log.e("ic0", "Failed to release mediaMetadataRetriever.", e1);
                                    }
                                }
                                throw e;
                            }
                            try {
                                retriever.release();
                            } catch (RuntimeException e) {
                                encoder.bufferPool.getClass();
                                Log.e("ic0", "Failed to release mediaMetadataRetriever.", e);
                            }
                        }
                        resolution = null;
                    }
                    // A null from either lookup ends the job through releaseOnError instead of
                    // starting the engine.
                    if (resolution == null || sourceRotation == null) {
                        VideoEncoder.releaseOnError(encoder, new UnsupportedOperationException("File type unsupported, path: " + source));
                        return;
                    }
                    if (encoder.encoder == null) {
                        encoder.encoder = new ResizeOptions();
                    }
                    if (encoder.fitMode == null) {
                        encoder.fitMode = FillMode.PRESERVE_ASPECT_FIT;
                    }
                    FillMode fitMode = encoder.fitMode;
                    FillMode custom = FillMode.CUSTOM;
                    if (fitMode == custom) {
                        VideoEncoder.releaseOnError(encoder, new IllegalAccessException("FillMode.CUSTOM must need fillModeCustomItem."));
                        return;
                    }
                    // An outputSize set by the caller is kept. Otherwise width and height are
                    // swapped when the combined rotation is 90 or 270. For example, 1920x1080 with
                    // source 90 and transform 0 gives 1080x1920.
                    if (encoder.outputSize == null) {
                        if (fitMode == custom) {
                            encoder.outputSize = resolution;
                        } else {
                            int rotation = transform.getRotation();
                            VideoRotation vo = VideoRotation.fromInt(sourceRotation + rotation);
                            if (vo == VideoRotation.ROTATION_90 || vo == VideoRotation.ROTATION_270) {
                                encoder.outputSize = new Size(resolution.getHeight(), resolution.getWidth());
                            } else {
                                encoder.outputSize = resolution;
                            }
                        }
                    }
                    // Speed is clamped to 0.125..8. For example, 0.05 becomes 0.125 and 10 becomes
                    // 8.
                    float speed = encoder.playbackSpeed;
                    if (speed < 0.125f) {
                        encoder.playbackSpeed = 0.125f;
                    } else if (speed > 8) {
                        encoder.playbackSpeed = 8f;
                    }
                    if (encoder.eglContext == null) {
                        encoder.eglContext = EGL14.EGL_NO_CONTEXT;
                    }
                    encoder.bufferPool.getClass();
                    Log.d("ic0", "rotation = " + (transform.getRotation() + sourceRotation));
                    encoder.bufferPool.getClass();
                    Log.d("ic0", "rotation = " + VideoRotation.fromInt(sourceRotation + transform.getRotation()));
                    encoder.bufferPool.getClass();
                    Log.d("ic0", "inputResolution width = " + resolution.getWidth() + " height = " + resolution.getHeight());
                    encoder.bufferPool.getClass();
                    Log.d("ic0", "outputResolution width = " + encoder.outputSize.getWidth() + " height = " + encoder.outputSize.getHeight());
                    encoder.bufferPool.getClass();
                    Log.d("ic0", "fillMode = " + encoder.fitMode);
                    try {
                        // A negative bitrate means derive one from the output size: 7.5 bits per
                        // pixel. For example, 1280x720 gives 7.5 * 921600 = 6912000.
                        if (encoder.bitrate < 0) {
                            int bitrate = (int) (7.5 * (double) encoder.outputSize.getWidth() * (double) encoder.outputSize.getHeight());
                            encoder.bufferPool.getClass();
                            Log.d("ic0", "bitrate=" + bitrate);
                            encoder.bitrate = bitrate;
                        }
                        encoder.pendingJob.start(encoder.dataSource, encoder.outputPath, encoder.outputSize, encoder.encoder, encoder.bitrate, VideoRotation.fromInt(transform.getRotation() + sourceRotation), resolution, encoder.fitMode, encoder.playbackSpeed, encoder.startTimeUs, encoder.colorMode, encoder.eglContext);
                    } catch (Exception e) {
                        if (e instanceof MediaCodec.CodecException) {
                            encoder.bufferPool.getClass();
                            Log.e("ic0", "This devicel cannot codec with that setting. Check width, height, bitrate and video format.", e);
                            VideoEncoder.releaseOnError(encoder, e);
                            return;
                        }
                        encoder.bufferPool.getClass();
                        Log.e("ic0", "Unable to compose the engine", e);
                        VideoEncoder.releaseOnError(encoder, e);
                        return;
                    }
                    // Reached only after start() returns normally. On the error paths above the
                    // executor is not shut down here.
                    if (encoder.callback != null) {
                        encoder.pendingJob.getClass();
                        encoder.callback.finish();
                    }
                    encoder.executor.shutdown();
                    encoder.pendingJob = null;
                    return;
                }
                case 6: {
                    NewChatActivity activity = (NewChatActivity) this.target;
                    if (activity.player != null) {
                        activity.voice_seekbar.setMaxProgress(activity.player.getDuration());
                        int currentPosition = activity.player.getCurrentPosition();
                        activity.voice_seekbar.setProgress(currentPosition);
                    }
                    // Reposts itself every 10 ms with no stop condition of its own. The seekbar is
                    // updated only while a player exists.
                    activity.mHandler.postDelayed(this, 10);
                    return;
                }
                case 7: {
                    DrainableChannel channel = (DrainableChannel) this.target;
                    channel.draining = true;
                    channel.emit("drain");
                    return;
                }
                case 8:
                    ((MultiTaskRunnable) ((TaskHolder) this.target).target).run();
                    return;
                case 9: {
                    RepeatOnTouchListener repeat = (RepeatOnTouchListener) this.target;
                    Handler handler = repeat.handler;
                    View view = repeat.pressedView;
                    if (view != null) {
                        // Pending repeats use the pressed view as their token. They are cleared
                        // first so that only one is queued, and the next repeat is scheduled
                        // before this click is delivered.
                        handler.removeCallbacksAndMessages(view);
                        handler.postAtTime(this, repeat.pressedView, SystemClock.uptimeMillis() + repeat.initialDelayMillis);
                        repeat.listener.onClick(repeat.pressedView);
                    }
                    return;
                }
                case 10: {
                    RequestManager requestManager = (RequestManager) this.target;
                    requestManager.c.c(requestManager);
                    return;
                }
                case 11: {
                    EngineSocket socket = ((SocketHolder) this.target).socket;
                    // On ping timeout the socket is closed, unless it is already CLOSED.
                    if (socket.readyState != LifecycleState.CLOSED) {
                        socket.close("ping timeout", null);
                    }
                    return;
                }
                case 12: {
                    OpenListener listener = (OpenListener) ((TaskHolder) this.target).target;
                    // The upgrade runs only if it has not completed already and the socket is
                    // still open. The cleanup runs before the transport swap.
                    if (!listener.done[0] && LifecycleState.CLOSED != listener.socket.readyState) {
                        EngineSocket.LOG.fine("changing transport and sending upgrade packet");
                        listener.cleanups[0].run();
                        EngineSocket.swapTransport(listener.socket, listener.transports[0]);
                        KeyValueHolder upgradePacket = new KeyValueHolder(null, "upgrade");
                        EngineTransport transport = listener.transports[0];
                        KeyValueHolder[] packets = {upgradePacket};
                        transport.getClass();
                        // The upgrade packet is sent on the task executor. upgrading is cleared
                        // and flush() called only afterwards, so packets held during the upgrade
                        // go out on the new transport.
                        TaskExecutor.execute(new ConcurrentTask(transport, 18, packets, false));
                        listener.socket.emit("upgrade", listener.transports[0]);
                        listener.transports[0] = null;
                        EngineSocket socket2 = listener.socket;
                        socket2.upgrading = false;
                        socket2.flush();
                    }
                    return;
                }
                case 13: {
                    View endIcon = ((TextInputLayout) this.target).c.g;
                    endIcon.performClick();
                    // Skips the pressed-state drawable animation started by the programmatic
                    // click.
                    endIcon.jumpDrawablesToCurrentState();
                    return;
                }
                case 14: {
                    WebSocketEngine engine = ((EngineHolderWrapper) this.target).engine;
                    Logger logger = WebSocketEngine.LOG;
                    // State is set to CLOSED before emitting, so "close" listeners already see the
                    // closed engine.
                    engine.state = EngineState.CLOSED;
                    engine.emit("close");
                    return;
                }
                case 15: {
                    // Here target is itself a MultiTaskRunnable. Case 16 creates it with its own
                    // target, which must be a WebSocketEngine.
                    WebSocketEngine engine = (WebSocketEngine) ((MultiTaskRunnable) this.target).target;
                    engine.draining = true;
                    engine.emit("drain");
                    return;
                }
                case 16:
                    TaskExecutor.schedule(new MultiTaskRunnable(this, 15));
                    return;
                case 17:
                    ((SignInHolder) this.target).refresh();
                    return;
                case 18: {
                    RemoteApiClient client = ((SignInHolder) ((AdCallbackRelay) this.target).target).client;
                    client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
                case 19:
                    ((ConnectionHolderWrapper) this.target).callback.onFailed(new ConnectionResult(4));
                    return;
                case 20: {
                    zzb helper = (zzb) this.target;
                    Thread.currentThread();
                    helper.getClass();
                    helper.zza();
                    return;
                }
                case 21:
                    // The running flag lets only one process() run at a time. A call that overlaps
                    // returns at once without queueing.
                    synchronized (((ConnectionWorker) this.target).lock) {
                        if (((ConnectionWorker) this.target).running) {
                            return;
                        }
                        ((ConnectionWorker) this.target).running = true;
                    }
                    try {
                        ConnectionWorker.process((ConnectionWorker) this.target);
                    } catch (Exception e) {
                        ((ConnectionWorker) this.target).reporter.logError(2023, -1L, e);
                    }
                    synchronized (((ConnectionWorker) this.target).lock) {
                        ((ConnectionWorker) this.target).running = false;
                    }
                    return;
                case 22:
                    initAdShield();
                    return;
                case 23:
                    ((ReadyTask) this.target).start();
                    return;
                case 24: {
                    ClassLoadTask task = (ClassLoadTask) this.target;
                    // decodes the class and method names before resolving them
                    try {
                        ClassLoaderHolder holder = task.holder;
                        ClassLoader loader = holder.loader;
                        byte[] key = holder.key;
                        String encodedClassName = task.encodedClassName;
                        holder.decoder.getClass();
                        byte[] classBytes = StringDecoder.decode(encodedClassName, key);
                        Class loadedClass = loader.loadClass(new String(classBytes, "UTF-8"));
                        if (loadedClass != null) {
                            ClassLoaderHolder holder2 = task.holder;
                            byte[] key2 = holder2.key;
                            String encodedMethodName = task.encodedMethodName;
                            holder2.decoder.getClass();
                            byte[] methodBytes = StringDecoder.decode(encodedMethodName, key2);
                            task.method = loadedClass.getMethod(new String(methodBytes, "UTF-8"), task.parameterTypes);
                        }
                    } catch (LoadException e) {
                    } catch (UnsupportedEncodingException e) {
                    } catch (ClassNotFoundException e) {
                    } catch (NoSuchMethodException e) {
                    } catch (NullPointerException e) {
                    } finally {
                        // The latch is counted down on every path, so waiters never block forever.
                        // After a failure, method keeps its previous value.
                        task.latch.countDown();
                    }
                    return;
                }
                case 25:
                    ((ServiceTask) this.target).runWithState(3);
                    return;
                case 26:
                    logAppBackground();
                    return;
                case 27:
                    CallbackTask.dispatch((CallbackTask) this.target);
                    return;
                case 28:
                    logClearcutEvent();
                    return;
                default: {
                    WebViewTask task = (WebViewTask) this.target;
                    FormException exception = new FormException(4, "Web view timed out.");
                    // getAndSet(null) lets only one path take the callback, so the timeout error
                    // is delivered at most once.
                    WebViewCallback andSet = (WebViewCallback) task.callbackRef.getAndSet(null);
                    if (andSet != null) {
                        andSet.onError(exception.toResult());
                        return;
                    }
                    return;
                }
            }
        } catch (Throwable error) {
            // Rethrows checked throwables, such as those from case 5, unchanged and without
            // wrapping them.
            throw sneakyRethrow(error);
        }
    }

    /**
     * Never returns normally. The cast to T is erased, so the original throwable is thrown as is.
     * Callers write "throw" only so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
