/*
 * Wraps a value whose type depends on the constructor: a MediaCodec with cached buffer arrays, a
 * Context with a codec config, an Application with its holder and consent status provider, or an
 * array of two audio processors. The qv3 methods cast codec to MediaCodec and pass each call
 * straight through, keeping the buffer arrays used below API 21 in step. buildConsentRequest reads
 * the Application triple to assemble a consent request from manifest metadata, the advertising ID,
 * locale, device, screen, cutout and package details. All paths share the three fields, so a
 * method only works on an instance built by its matching constructor.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class MediaCodecAdapterImpl implements qv3 {
    /**
     * Holds a MediaCodec, Context, Application or processor array, depending on the constructor.
     * The codec methods below cast it to MediaCodec, so on any other instance they throw
     * ClassCastException.
     */
    public final Object codec;
    /**
     * Holds the cached input ByteBuffer array below API 21, or else the CodecConfig,
     * ApplicationHolder or processor array from the other constructors.
     */
    public Object inputBuffers;
    public Object outputBuffers;

    public MediaCodecAdapterImpl(MediaCodec mediaCodec) {
        this.codec = mediaCodec;
        // Below API 21, buffers are fetched by index from these arrays, so the arrays must be
        // captured here; newer APIs ask the codec for each index instead.
        if (Util2.SDK_INT < 21) {
            this.inputBuffers = mediaCodec.getInputBuffers();
            this.outputBuffers = mediaCodec.getOutputBuffers();
        }
    }

    public MediaCodecAdapterImpl(Context context, CodecConfig codecConfig, SurfaceCallback surfaceCallback) {
        this.codec = context;
        this.inputBuffers = codecConfig;
    }

    /**
     * Stores the three inputs that buildConsentRequest later casts back out of codec, inputBuffers
     * and outputBuffers.
     */
    public MediaCodecAdapterImpl(Application application, ApplicationHolder applicationHolder,
                                 ConsentStatusProvider consentStatusProvider) {
        this.codec = application;
        this.inputBuffers = applicationHolder;
        this.outputBuffers = consentStatusProvider;
    }

    /**
     * Builds a silence processor and a channel mixer set to speed and pitch 1.0, with every format
     * NOT_SET and empty buffers. Both go into a two-slot array, silence processor first and mixer
     * second.
     */
    public MediaCodecAdapterImpl(ds2... audioProcessorArr) {
        SilenceProcessor silenceProcessor = new SilenceProcessor();
        silenceProcessor.silenceBuffer = Util2.EMPTY_BYTE_ARRAY;
        silenceProcessor.paddingBuffer = Util2.EMPTY_BYTE_ARRAY;
        ChannelMixer channelMixer = new ChannelMixer();
        channelMixer.speed = 1.0f;
        channelMixer.pitch = 1.0f;
        channelMixer.pendingInputFormat = AudioFormatBase.NOT_SET;
        channelMixer.pendingOutputFormat = AudioFormatBase.NOT_SET;
        channelMixer.inputFormat = AudioFormatBase.NOT_SET;
        channelMixer.outputFormat = AudioFormatBase.NOT_SET;
        ByteBuffer byteBuffer = ds2.EMPTY_BUFFER;
        channelMixer.buffer = byteBuffer;
        channelMixer.shortBuffer = byteBuffer.asShortBuffer();
        channelMixer.outputBuffer = byteBuffer;
        channelMixer.outputSampleRate = -1;
        ds2[] audioProcessorArr2 = new ds2[(0 + 2)];
        this.codec = audioProcessorArr2;
        System.arraycopy((Object[]) audioProcessorArr, 0, (Object) audioProcessorArr2, 0, 0);
        this.inputBuffers = silenceProcessor;
        this.outputBuffers = channelMixer;
        audioProcessorArr2[0] = silenceProcessor;
        audioProcessorArr2[1] = channelMixer;
    }

    @Override
    public final int dequeueInputBuffer2() {
        // A timeout of 0 makes this call return at once, with either a free index or a negative
        // value when no input buffer is ready.
        return ((MediaCodec) this.codec).dequeueInputBuffer(0);
    }

    @Override
    public final void setParameters2(Bundle bundle) {
        ((MediaCodec) this.codec).setParameters(bundle);
    }

    @Override
    public final int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo) {
        int dequeueOutputBuffer;
        MediaCodec mediaCodec = (MediaCodec) this.codec;
        // INFO_OUTPUT_BUFFERS_CHANGED (-3) never reaches the caller: the loop retries, and below
        // API 21 it first refreshes the cached array so later index lookups hit the new buffers.
        // Any other result, such as -1 for try again later or -2 for a format change, is returned
        // as is.
        do {
            dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            if (dequeueOutputBuffer == -3 && Util2.SDK_INT < 21) {
                this.outputBuffers = mediaCodec.getOutputBuffers();
                continue;
            }
        } while (dequeueOutputBuffer == -3);
        return dequeueOutputBuffer;
    }

    @Override
    public final MediaFormat getOutputFormat2() {
        return ((MediaCodec) this.codec).getOutputFormat();
    }

    /**
     * This takes index, size, flags and time, while MediaCodec takes index, offset, size, time and
     * flags. The offset is always 0, so data must start at the beginning of the buffer.
     */
    @Override
    public final void queueInputBuffer2(int i, int i2, int i3, long j) {
        ((MediaCodec) this.codec).queueInputBuffer(i, 0, i2, j, i3);
    }

    /**
     * Secure buffers are queued at offset 0 with no flags, using the crypto info taken from the
     * holder.
     */
    @Override
    public final void queueSecureInputBuffer2(int i, CryptoInfoHolder cryptoInfoHolder, long j) {
        MediaCodec.CryptoInfo cryptoInfo = cryptoInfoHolder.cryptoInfo;
        ((MediaCodec) this.codec).queueSecureInputBuffer(i, 0, cryptoInfo, j, 0);
    }

    @Override
    public final void releaseOutputBuffer2(int i, boolean z) {
        ((MediaCodec) this.codec).releaseOutputBuffer(i, z);
    }

    /**
     * Renders the buffer at timestamp j, in the nanoseconds MediaCodec expects, rather than as
     * soon as possible.
     */
    @Override
    public final void releaseOutputBufferAtTime(int i, long j) {
        ((MediaCodec) this.codec).releaseOutputBuffer(i, j);
    }

    @Override
    public final void flush2() {
        ((MediaCodec) this.codec).flush();
    }

    @Override
    public final void setVideoScalingMode2(int i) {
        ((MediaCodec) this.codec).setVideoScalingMode(i);
    }

    @Override
    public final ByteBuffer getInputBuffer2(int i) {
        // Below API 21, the index is looked up in the array cached at construction or by the last
        // buffer-change refresh in dequeueOutputBuffer.
        if (Util2.SDK_INT >= 21) {
            return ((MediaCodec) this.codec).getInputBuffer(i);
        }
        return ((ByteBuffer[]) this.inputBuffers)[i];
    }

    @Override
    public final ByteBuffer getOutputBuffer2(int i) {
        if (Util2.SDK_INT >= 21) {
            return ((MediaCodec) this.codec).getOutputBuffer(i);
        }
        return ((ByteBuffer[]) this.outputBuffers)[i];
    }

    @Override
    public final void setOutputSurface2(Surface surface) {
        ((MediaCodec) this.codec).setOutputSurface(surface);
    }

    @Override
    public final void release2() {
        // Clears the cached arrays before the codec is released, so they stop holding its buffers.
        this.inputBuffers = null;
        this.outputBuffers = null;
        ((MediaCodec) this.codec).release();
    }

    /**
     * Requires an instance built by the Application constructor. activity may be null, which only
     * loses cutout data. Throws FormException with code 3 when the manifest has no application ID.
     */
    public final p91 buildConsentRequest(Activity activity,
                                         ConstantsHolder constantsHolder) throws FormException {
        PackageInfo packageInfo;
        String string;
        constantsHolder.getClass();
        p91 consentRequestParameters;
        Application application = (Application) this.codec;
        Application application2 = application;
        ApplicationHolder applicationHolder = (ApplicationHolder) this.inputBuffers;
        ConsentStatusProvider consentStatusProvider = (ConsentStatusProvider) this.outputBuffers;
        ArrayList testDeviceIds = new ArrayList();
        Context applicationContext = application.getApplicationContext();
        // testDeviceIds is created empty here, so only isDebugDevice decides debug mode.
        boolean debugEnabled = DeviceChecks.isDebugDevice()
                || testDeviceIds.contains(DeviceChecks.getDeviceId(applicationContext));
        // The value checked is null, so this branch always runs and the app ID always comes from
        // manifest metadata.
        if (TextUtils.isEmpty(null)) {
            Bundle bundle = null;
            try {
                // Flag 128 is GET_META_DATA, without which metaData stays unfilled. If the package
                // lookup fails, bundle stays null, which leads to the exception below.
                bundle = application.getPackageManager().getApplicationInfo(
                        application.getPackageName(), 128).metaData;
            } catch (PackageManager.NameNotFoundException unused) {
            }
            string = bundle != null ? bundle.getString("com.google.android.gms.ads.APPLICATION_ID") : null;
            if (TextUtils.isEmpty(string)) {
                throw new FormException(3,
                        "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms" +
                                ".ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name" +
                                "=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android" +
                                ":value=\"ca-app-pub-0000000000000000~0000000000\">");
            }
        } else {
            string = null;
        }
        consentRequestParameters = new p91();
        consentRequestParameters.parameters = Collections.EMPTY_MAP;
        consentRequestParameters.debugFeatures = Collections.EMPTY_LIST;
        consentRequestParameters.appId = string;
        String advAid;
        try {
            // lets the catch clause name vw
            if (false) {
                throw (vw) null;
            }
            // This call blocks on the advertising ID service. IO and the other listed failures are
            // logged and leave adId unset instead of failing the request.
            advAid = AdvertisingIdClient.getAdvertisingIdInfo(applicationHolder.context).getId();
        } catch (IOException | uw | vw e) {
            Log.d("UserMessagingPlatform", "Failed to get ad id.", e);
            advAid = null;
        }
        if (advAid != null) {
            consentRequestParameters.adId = advAid;
        }
        List debugFeatures;
        // Debug mode adds PREVIEWING_DEBUG_MESSAGES as the only debug feature; otherwise the list
        // stays empty.
        if (!debugEnabled) {
            debugFeatures = Collections.EMPTY_LIST;
        } else {
            ArrayList enabledFeatures = new ArrayList();
            debugFeatures = enabledFeatures;
            enabledFeatures.add(DebugFeature.PREVIEWING_DEBUG_MESSAGES);
        }
        consentRequestParameters.debugFeatures = debugFeatures;
        consentRequestParameters.parameters = consentStatusProvider.getParameters();
        consentRequestParameters.underAgeOfConsent = Boolean.FALSE;
        int i = Build.VERSION.SDK_INT;
        // For example, a default locale of English in the United States gives the tag en-US.
        consentRequestParameters.languageTag = Locale.getDefault().toLanguageTag();
        // Carries the API level and Build.MODEL; platform holds 2 once this block ends.
        am1 deviceInfo = new am1(8, (byte) 0);
        deviceInfo.platform = 1;
        deviceInfo.apiLevel = i;
        deviceInfo.model = Build.MODEL;
        deviceInfo.platform = 2;
        consentRequestParameters.deviceInfo = deviceInfo;
        Configuration configuration = application2.getResources().getConfiguration();
        application2.getResources().getConfiguration();
        // Screen width and height in dp come from the configuration and density from display
        // metrics. Cutouts start as an empty list and stay empty unless the block below finds
        // some.
        ReferenceCleaner referenceCleaner = new ReferenceCleaner(7);
        List list = Collections.EMPTY_LIST;
        referenceCleaner.cutouts = list;
        referenceCleaner.widthDp = configuration.screenWidthDp;
        referenceCleaner.heightDp = configuration.screenHeightDp;
        referenceCleaner.density = (double) application2.getResources().getDisplayMetrics().density;
        // Cutouts need API 28 and an attached window. A null activity, window, decor view, insets
        // or cutout at any step keeps the empty list.
        if (i >= 28) {
            Window window = activity == null ? null : activity.getWindow();
            View decorView = window == null ? null : window.getDecorView();
            WindowInsets rootWindowInsets = decorView == null ? null : decorView.getRootWindowInsets();
            DisplayCutout displayCutout = rootWindowInsets == null ? null : rootWindowInsets.getDisplayCutout();
            if (displayCutout != null) {
                ApiGuard.check(displayCutout);
                ArrayList arrayList = new ArrayList();
                list = arrayList;
                for (Rect rect : displayCutout.getBoundingRects()) {
                    // Null rects are skipped, and every other rect is copied edge by edge into a
                    // CutoutRect.
                    if (rect != null) {
                        CutoutRect cutoutRect = new CutoutRect();
                        cutoutRect.left = rect.left;
                        cutoutRect.right = rect.right;
                        cutoutRect.top = rect.top;
                        cutoutRect.bottom = rect.bottom;
                        arrayList.add(cutoutRect);
                    }
                }
            }
        }
        referenceCleaner.cutouts = list;
        consentRequestParameters.screenInfo = referenceCleaner;
        // A failed package lookup only drops the version; the package name and label are still
        // filled in.
        try {
            packageInfo = application2.getPackageManager().getPackageInfo(application2.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused2) {
            packageInfo = null;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = application2.getPackageName();
        CharSequence applicationLabel = application2.getPackageManager().getApplicationLabel(application2.getApplicationInfo());
        appInfo.label = applicationLabel != null ? applicationLabel.toString() : null;
        if (packageInfo != null) {
            // API 28 and above read the long version code, while older devices widen the int
            // versionCode. Either way, a version code of 42 becomes the string "42".
            appInfo.version = Long.toString(Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() :
                    (long) packageInfo.versionCode);
        }
        consentRequestParameters.appInfo = appInfo;
        consentRequestParameters.sdkInfo = new at1(20);
        return consentRequestParameters;
    }
}
