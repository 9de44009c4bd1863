/*
 * Groups unrelated helpers behind one class. Static methods build report events, with buildMessage
 * and buildCrashReport collecting device context, app and SDK info and, for crashes, a stack trace
 * into a SentryEvent. Other static methods encode an event query as a string and build a fixed
 * encoder table. executeRequest performs an HttpURLConnection request, with applyMethod choosing
 * the verb and writeBody sending the payload. Instance methods implement many interfaces. Most
 * return fixed values or do nothing, while a few switch on type, and only type 21 is supported
 * there. The rest compute TabLayout indicator bounds and make an SMS retriever binder call.
 */
package ir.tapsell.plus;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

public class ReportHelper implements
        RequestManagerTreeNode,
        Callback2,
        Listener,
        Converter2,
        ValueHolder2,
        RewardItem,
        ViewListener,
        Renderer2,
        Provider2,
        Sink,
        Sender,
        ListenerMarker,
        StreamHandler {

    public static volatile ReportHelper sharedInstance;

    /**
     * Selects behaviour in finish, onEvent and createHolder. Value 21 is handled there, and any
     * other value throws UnsupportedOperationException.
     */
    public final int type;

    public ReportHelper(int type) {
        this.type = type;
    }

    /**
     * The extra constructor arguments are not stored; only type is kept.
     */
    public ReportHelper(int type, Object first, Object second) {
        this.type = type;
    }

    public ReportHelper(Object owner, int type) {
        this.type = type;
    }

    // Get device infos
    public static DeviceContext collectDeviceInfo(final Context context) {
        ListBuilder contextsBuilder = new ListBuilder(2, false);
        DeviceInfoBuilder deviceBuilder = new DeviceInfoBuilder();
        deviceBuilder.name = android.os.Build.MODEL;

        // Orientation ends up as "portrait", "landscape", null for any other configuration value,
        // or "" if reading the configuration throws.
        String orientation = "";
        try {
            int unconvertedOrientation = context.getResources().getConfiguration().orientation;
            switch (unconvertedOrientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    orientation = "portrait";
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientation = "landscape";
                    break;
                default:
                    orientation = null;
                    break;
            }
        } catch (Exception ignore) {
        }
        deviceBuilder.orientation = orientation;

        // Stays null when reading the Build fields throws. Otherwise it is true as soon as any
        // fingerprint, model, manufacturer, brand or product pattern matches.
        Boolean simulator = null;
        try {
            simulator = Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);
        } catch (Exception ignore) {
        }

        deviceBuilder.simulator = simulator;
        deviceBuilder.deviceId = android.os.Build.ID;
        deviceBuilder.manufacturer = android.os.Build.MANUFACTURER;
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network (null) counts as offline.
        deviceBuilder.online = activeNetwork != null && activeNetwork.isConnected();
        deviceBuilder.model = android.os.Build.MODEL;
        deviceBuilder.brand = android.os.Build.BRAND;

        // Registering a null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent. A FULL status also counts as charging.
        Intent batteryIntent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        deviceBuilder.charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        batteryIntent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Gives a percentage, for example level 45 with scale 50 gives 90.0.
        deviceBuilder.batteryLevel = ((float) level * 100) / (float) scale;
        deviceBuilder.screenDensity = context.getResources().getDisplayMetrics().density;
        deviceBuilder.screenDpi = context.getResources().getDisplayMetrics().densityDpi;
        deviceBuilder.timezone = android.text.format.Time.getCurrentTimezone();

        MemoryInfoBuilder devMemoryBuilder = new MemoryInfoBuilder(deviceBuilder);
        ActivityManager.MemoryInfo memoryInfo = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            memoryInfo = info;
        } catch (Exception ignore) {
        }

        // Memory fields are set only when getMemoryInfo succeeded. Otherwise the builder keeps its
        // defaults.
        if (memoryInfo != null) {
            devMemoryBuilder.setFreeMemory(memoryInfo.availMem);
            devMemoryBuilder.setMemorySize(memoryInfo.totalMem);
            devMemoryBuilder.setLowMemory(memoryInfo.lowMemory);
        }

        contextsBuilder.device = devMemoryBuilder;

        AppInfo appInfo = new AppInfo();
        CharSequence applicationLabel = context.getApplicationInfo().nonLocalizedLabel;
        // A null non-localized label becomes an empty app name rather than null.
        appInfo.appName = applicationLabel != null ? applicationLabel.toString() : "";
        appInfo.packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 1);
            appInfo.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
            // If the package can't be found, the version name is empty rather than null.
            appInfo.versionName = "";
        }

        contextsBuilder.app = new AppMeta(appInfo);

        OsInfoBuilder osBuilder = new OsInfoBuilder();
        osBuilder.build = Build.DISPLAY;
        osBuilder.name = "Android";
        osBuilder.version = Build.VERSION.RELEASE;

        // The device counts as rooted if built with test keys or if a su binary or root app exists.
        boolean rootStatus = false;
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            rootStatus = true;
        }
        if (!rootStatus) {
            // The scan stops at the first path that exists. An exception while checking one path
            // skips only that path.
            String[] paths = { "/data/local/bin/su", "/data/local/su", "/data/local/xbin/su",
                    "/sbin/su", "/su/bin", "/su/bin/su", "/system/app/SuperSU",
                    "/system/app/SuperSU.apk", "/system/app/Superuser",
                    "/system/app/Superuser.apk", "/system/bin/failsafe/su",
                    "/system/bin/su", "/system/sd/xbin/su", "/system/xbin/daemonsu",
                    "/system/xbin/su" };
            for (String path : paths) {
                try {
                    if (new File(path).exists()) {
                        rootStatus = true;
                        break;
                    }
                } catch (Exception ignore) {

                }
            }
        }
        osBuilder.rooted = rootStatus;
        osBuilder.kernelVersion = System.getProperty("os.version");
        contextsBuilder.os = new OsInfo(osBuilder);

        contextsBuilder.sdk = new SdkInfo(new ReportHelper(15));

        return new DeviceContext(contextsBuilder);
    }

    public static StackTraceWrapper buildStackTrace(Throwable throwable) {
        StackTraceElement[] frames;
        // Frames come from the direct cause when there is one, so only one level of cause is read
        // and the outer throwable's own frames are dropped.
        if (throwable.getCause() != null) frames = throwable.getCause().getStackTrace();
        else frames = throwable.getStackTrace();

        ArrayList<FrameWrapper> zfList = new ArrayList<>();
        // Frames keep the order of getStackTrace, innermost call first.
        for (StackTraceElement frame : frames) {
            FrameBuilder zefBuilder = new FrameBuilder();
            zefBuilder.fileName = frame.getFileName();
            zefBuilder.function = frame.getMethodName();
            zefBuilder.lineNumber = frame.getLineNumber();
            zefBuilder.module = frame.getClassName();
            zefBuilder.isNative = frame.isNativeMethod();
            zfList.add(new FrameWrapper(zefBuilder));
        }

        StackTraceBuilder stbBuilder = new StackTraceBuilder(8, false);
        stbBuilder.frames = zfList;
        return new StackTraceWrapper(stbBuilder);
    }

    // Flattens the header fields into one entry per header value.
    public static ArrayList<HeaderEntry> toHeaderList(Map<String, List<String>> headers) {
        // Capacity is only a hint. A header with several values adds several entries, for example
        // {"Set-Cookie": [a, b]} gives two entries.
        ArrayList<HeaderEntry> result =
                new ArrayList<>(headers.size());

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // HttpURLConnection.getHeaderFields reports the status line under a null key, and
            // skipping it keeps only real headers.
            if (entry.getKey() == null) {
                continue;
            }

            for (String value : entry.getValue()) {
                result.add(new HeaderEntry(entry.getKey(), value));
            }
        }

        return result;
    }

    /**
     * Builds the SDK section of a report from the package name, the device brand and fixed
     * platform and version strings.
     */
    public static SdkInfo2 buildAppInfo(Context context) {
        try {
            SdkInfoBuilder sdkInfoBuilder = new SdkInfoBuilder();
            sdkInfoBuilder.packageName = context.getPackageName();
            sdkInfoBuilder.targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .applicationInfo.targetSdkVersion;
            sdkInfoBuilder.brand = android.os.Build.BRAND;
            sdkInfoBuilder.platform = "android";
            sdkInfoBuilder.version = "2.3.3";
            return new SdkInfo2(sdkInfoBuilder);
        } catch (PackageManager.NameNotFoundException e) {
            // Same as the success path except that targetSdkVersion is not set and keeps the
            // builder default.
            SdkInfoBuilder sdkInfoBuilder = new SdkInfoBuilder();
            sdkInfoBuilder.packageName = context.getPackageName();
            sdkInfoBuilder.brand = android.os.Build.BRAND;
            sdkInfoBuilder.platform = "android";
            sdkInfoBuilder.version = "2.3.3";
            return new SdkInfo2(sdkInfoBuilder);
        }
    }

    public void applyIndicatorBounds(
            TabLayout tabLayout,
            View startTab,
            View endTab,
            float startFraction,
            Drawable indicator
    ) {
        // A null tab yields an empty rectangle, so that side of the interpolation works from zero
        // edges.
        RectF startBounds = getTabBounds(tabLayout, startTab);
        RectF endBounds = getTabBounds(tabLayout, endTab);
        // Only the left and right edges move, each taken by AnimationMath.lerp from startFraction
        // and the two tabs' edges truncated to int. Top and bottom keep the indicator's current
        // values.
        indicator.setBounds(
                AnimationMath.lerp(startFraction, (int) startBounds.left, (int) endBounds.left),
                indicator.getBounds().top,
                AnimationMath.lerp(startFraction, (int) startBounds.right, (int) endBounds.right),
                indicator.getBounds().bottom);
    }

    public static RectF getTabBounds(TabLayout tabLayout, View tabView) {
        if (tabView == null) {
            return new RectF();
        } else if (!tabLayout.isTabIndicatorFullWidth() && tabView instanceof ContentView) {
            ContentView tabViewContent = (ContentView) tabView;
            int contentWidth = tabViewContent.getContentWidth();
            int contentHeight = tabViewContent.getContentHeight();
            int minICO = (int) DisplayUtils.dpToPx(tabViewContent.getContext(), 24);
            // The indicator is never narrower than 24dp, converted to pixels for the view's
            // context.
            if (contentWidth < minICO) {
                contentWidth = minICO;
            }
            int tabViewContentLeft = tabViewContent.getLeft();
            // These two values are the horizontal and vertical centres of the tab, despite their
            // names. For example, left 100 and right 300 give 200, and a content width of 40 then
            // gives a rectangle from 180 to 220.
            int tabViewContentRight = (tabViewContentLeft + tabViewContent.getRight()) / 2;
            int tabViewContentTop = tabViewContent.getTop();
            int tabViewContentBottom = (tabViewContentTop + tabViewContent.getBottom()) / 2;
            int contentLeftBounds = contentWidth / 2;
            int contentTopBounds = contentHeight / 2;
            int contentRightBounds = tabViewContentRight / 2;
            return new RectF(
                    tabViewContentRight - contentLeftBounds,
                    tabViewContentBottom - contentTopBounds,
                    tabViewContentRight + contentLeftBounds,
                    tabViewContentBottom + contentTopBounds);
        } else {
            return new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
        }
    }

    public static SentryEvent buildMessage(
            Context context, String message,
            ValueProvider type) {
        // Builds a message-only event. Every call reads the device state again through
        // collectDeviceInfo.
        Log.d("SentryReportBuilder", "createMessage");

        EventBuilder entityBuilder = new EventBuilder();
        // Each event gets a fresh random id. The timestamp uses the English locale so the digits
        // and offset format do not depend on the device language.
        entityBuilder.eventId = UUID.randomUUID().toString();
        entityBuilder.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
                .format(Calendar.getInstance().getTime());
        entityBuilder.level = type.getValue();

        ThreadInterface threadInterface = new ThreadInterface(new ReportHelper(16));
        entityBuilder.threads = threadInterface;

        entityBuilder.contexts = collectDeviceInfo(context);

        FlagType flagType = new FlagType(3);
        flagType.message = message;

        MessageInterface messageInterface = new MessageInterface(flagType);
        entityBuilder.message = messageInterface;

        SdkInfo2 entityInfo = buildAppInfo(context);
        entityBuilder.sdk = entityInfo;

        return new SentryEvent(entityBuilder);
    }

    public static SentryEvent buildCrashReport(
            Context context, Throwable throwable,
            ValueProvider type) {
        // Builds an error event whose exception list always holds exactly one entry.
        Log.d("SentryReportBuilder", "createCrashReport");

        EventBuilder entityBuilder = new EventBuilder();
        entityBuilder.eventId = UUID.randomUUID().toString();
        entityBuilder.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
                .format(Calendar.getInstance().getTime());
        entityBuilder.level = type.getValue();

        ThreadInterface threadInterface = new ThreadInterface(new ReportHelper(16));
        entityBuilder.threads = threadInterface;

        ArrayList<ExceptionWrapper> exceptionValues = new ArrayList<>();
        ExceptionWrapper result;
        // With a cause, the type and message come from the cause. buildStackTrace makes the same
        // choice, so type, message and frames all describe the same throwable.
        if (throwable.getCause() == null) {
            ExceptionBuilder esbBuilder = new ExceptionBuilder(4, false);
            // getCanonicalName returns null for anonymous and local classes, so the type can be
            // null here.
            esbBuilder.type = throwable.getClass().getCanonicalName();
            esbBuilder.value = throwable.getMessage();
            esbBuilder.stacktrace = buildStackTrace(throwable);
            result = new ExceptionWrapper(esbBuilder);
        } else {
            ExceptionBuilder esbBuilder = new ExceptionBuilder(4, false);
            esbBuilder.type = throwable.getCause().getClass().getCanonicalName();
            esbBuilder.value = throwable.getCause().getMessage();
            esbBuilder.stacktrace = buildStackTrace(throwable);
            result = new ExceptionWrapper(esbBuilder);
        }
        exceptionValues.add(result);

        MapBuilder zlBuilder = new MapBuilder('\0', 7);
        zlBuilder.values = exceptionValues;

        ValuesHolder expol = new ValuesHolder(zlBuilder);
        entityBuilder.exception = expol;

        entityBuilder.contexts = collectDeviceInfo(context);

        FlagType flagType = new FlagType(3);
        // The event message comes from the same throwable as the exception entry.
        if (throwable.getCause() != null)
            flagType.message = throwable.getCause().getMessage();
        else
            flagType.message = throwable.getMessage();

        MessageInterface messageInterface = new MessageInterface(flagType);
        entityBuilder.message = messageInterface;

        SdkInfo2 entityInfo = buildAppInfo(context);
        entityBuilder.sdk = entityInfo;

        return new SentryEvent(entityBuilder);
    }

    public static String encodeEvent(EncodedKey entityQuery) {
        // The result starts with the numeric type, for example type 2, namespace "/chat", id 3 and
        // data "[1]" give "2/chat,3[1]".
        final StringBuilder builder = new StringBuilder(entityQuery.type + "");
        // Only types 5 and 6 put the attachments count and a dash after the type.
        if (5 == entityQuery.type || 6 == entityQuery.type) {
            builder.append(entityQuery.attachments).append("-");
        }

        // A null, empty or "/" namespace is left out together with its trailing comma.
        if (entityQuery.namespace != null && entityQuery.namespace.length() != 0
                && !"/".equals(entityQuery.namespace)) {
            builder.append(entityQuery.namespace).append(",");
        }

        // A negative id means no id, and nothing is written for it.
        if (entityQuery.id >= 0) {
            builder.append(entityQuery.id);
        }

        if (entityQuery.data != null) {
            builder.append(entityQuery.data);
        }

        // The debug string is built only when FINE logging is enabled.
        if (Codec.logger.isLoggable(Level.FINE)) {
            Codec.logger.fine("encoded " + entityQuery + " as " + builder);
        }

        return builder.toString();
    }

    public static Encoder[] createEncoders() {
        // A new array is made on every call, and each encoder has a fixed index from 0 to 7.
        Encoder[] result = new Encoder[8];
        result[0] = new EmojiCategorySmileys();
        result[1] = new IntEncoder();
        result[2] = new ByteArrayEncoder();
        result[3] = new ListEncoder();
        result[4] = new MapEncoder();
        result[5] = new DateEncoder();
        result[6] = new BooleanEncoder();
        result[7] = new NullEncoder();
        return result;
    }

    public static void logWarning(String message) {
        Log.w("IabHelper", "In-app billing warning: " + message);
    }

    public static void writeBody(
            HttpURLConnection connection,
            BaseRequest request,
            byte[] body) throws IOException {
        // Prepare output.
        connection.setDoOutput(true);

        // The form-encoded default applies only when no Content-Type was set. executeRequest sets
        // caller headers before this runs, so a caller's Content-Type wins.
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        DataOutputStream outputStream = new DataOutputStream(
                connection.getOutputStream());
        outputStream.write(body);
        outputStream.close();
    }

    public static void logError(String message) {
        Log.e("IabHelper", "In-app billing error: " + message);
    }

    public static void applyMethod(
            HttpURLConnection connection,
            BaseRequest request) throws IOException {
        byte[] body;
        // Method codes are -1 for the parameter-based form, 0 GET, 1 POST, 2 PUT, 3 DELETE, 4
        // HEAD, 5 OPTIONS, 6 TRACE and 7 PATCH. Any other code throws IllegalStateException.
        switch (request.method) {
            case -1:
                HashMap<String, String> params = request.getParams();
                // Sends the parameters as a POST body, if there are any.
                body = null;
                // With code -1 and no parameters, no method is set and nothing is written, so the
                // connection keeps its default verb.
                if (params.size() > 0) {
                    body = BaseRequest.encodeParameters(params);
                }
                if (body != null) {
                    connection.setRequestMethod("POST");
                    writeBody(connection, request, body);
                }
                break;
            case 0:
                connection.setRequestMethod("GET");
                break;
            case 1:
                connection.setRequestMethod("POST");
                // POST, PUT and PATCH send a body only when getBody returns non-null. Without one,
                // only the verb is set.
                body = request.getBody();
                if (body != null) {
                    writeBody(connection, request, body);
                }
                break;
            case 2:
                connection.setRequestMethod("PUT");
                body = request.getBody();
                if (body != null) {
                    writeBody(connection, request, body);
                }
                break;
            case 3:
                connection.setRequestMethod("DELETE");
                break;
            case 4:
                connection.setRequestMethod("HEAD");
                break;
            case 5:
                connection.setRequestMethod("OPTIONS");
                break;
            case 6:
                connection.setRequestMethod("TRACE");
                break;
            case 7:
                connection.setRequestMethod("PATCH");
                body = request.getBody();
                if (body != null) {
                    writeBody(connection, request, body);
                }
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    public HttpResponse executeRequest(BaseRequest request, Map additionalHeaders)
            throws IOException{
        String url = request.url;
        HashMap<String, String> map = new HashMap<>();
        // Caller headers are copied into a local map. Adding the empty map changes nothing.
        map.putAll(additionalHeaders);
        map.putAll(Collections.emptyMap());
        URL parsedUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) parsedUrl.openConnection();
        // Redirect handling follows the process-wide HttpURLConnection default, not a per-request
        // setting.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());

        // One timeout from the request's retry policy is used for both connecting and reading, so
        // a single request can take up to roughly twice that long.
        int timeoutMs = request.retryPolicy.timeoutMs;
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        boolean keepConnection = false;
        connection.setUseCaches(false);
        connection.setDoInput(true);

        "https".equals(parsedUrl.getProtocol());

        // Initialize HttpResponse with data from the HttpURLConnection.
        HttpResponse response;
        try {
            // Headers must be set before applyMethod, because writing the body opens the
            // connection, and request properties cannot be changed after that.
            for (String headerName : map.keySet()) {
                connection.setRequestProperty(headerName, map.get(headerName));
            }

            applyMethod(connection, request);

            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                // -1 is returned by getResponseCode() if the response code could not be retrieved.
                // Signal to the caller that something was wrong with the connection.
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            // HEAD requests and 1xx, 204 and 304 responses carry no body; otherwise the
            // connection stays open for the returned body.
            if (request.method != 4 && (100 > responseCode || responseCode >= 200)
                    && responseCode != 204 && responseCode != 304) {
                // The connection stays open because the returned ResponseBody reads from it, so
                // the caller now owns it and must close it.
                keepConnection = true;
                return new HttpResponse(responseCode, ReportHelper.toHeaderList(connection.getHeaderFields()), connection.getContentLength(), new ResponseBody(connection, 0));
            }
            // A response without a body records content length -1 and a null body. The connection
            // is closed just below, once the response has been built.
            response = new HttpResponse(responseCode, ReportHelper.toHeaderList(connection.getHeaderFields()), -1, (ResponseBody) null);
        } catch (Throwable e) {
            // A failure always closes the connection, except one that happens after the connection
            // was handed to a body response.
            if (!keepConnection) {
                connection.disconnect();
            }
            throw e;
        }
        connection.disconnect();
        return response;
    }

    private final void clearState() {
    }

    private final void handleEvent(Event event) {
    }

    @Override
    public void finish() {
        // Type 21 makes this a no-op, and any other type throws.
        switch(type) {
            case 21:
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            // The arguments must be an SmsRetrieverApiClient and a ResultKey, or the casts throw.
            ApiClientHolder client = (SmsRetrieverApiClient) obj;
            ResultKey resultHolder = (ResultKey) obj2;

            SmsRetrieverService service = (SmsRetrieverService) client.getService();
            SmsRetrieverCallback callback = new SmsRetrieverCallback(0, resultHolder);

            // Calls the first method of the SMS retriever service with the callback binder.
            Parcel data = Parcel.obtain();
            // The interface token must come first so the remote side can check the descriptor, and
            // the callback binder follows it.
            data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                // Flag 0 makes this a blocking two-way call. readException rethrows any exception
                // the remote side wrote into the reply.
                service.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels are returned to the pool even when the call or readException
                // throws.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Every failure, including checked ones, propagates unchanged instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onTimeUpdate(long j) {
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int j, int k) {
    }

    @Override
    public void onEvent(Event event) {
        // Like finish, type 21 ignores the event and any other type throws.
        switch(type) {
            case 21:
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void setCallback(EventCallback j) {
    }

    @Override
    public long measure(TimeSource j) {
        // Returns -1 for every TimeSource without reading it.
        return -1L;
    }

    @Override
    public long convert(long j) {
        // Identity conversion: the input is returned unchanged.
        return j;
    }

    @Override
    public int getAmount() {
        // A fixed reward amount of 1, with an empty type from getType.
        return 1;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public void onValueChanged(int i) {
    }

    @Override
    public Holder createHolder(int i, int j) {
        // Type 21 returns a new EmptyHolder on every call, and any other type throws.
        switch(type) {
            case 21:
                return new EmptyHolder();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object create() {
        return new NoopHolder();
    }

    @Override
    public Event createEvent() {
        // Every call returns a new TimedEvent with the same fixed constructor values.
        return new TimedEvent(-9223372036854775807L, 0L);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the original throwable is thrown as it is.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
