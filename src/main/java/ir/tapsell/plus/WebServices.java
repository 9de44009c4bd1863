/*
 * Sends diagnostic payloads as JSON over OkHttp. sendErrorReport fills an ErrorReportModel with
 * device and SDK details, and adds the host app's package and version data when an activity is
 * given. sendSentryEvent posts a given event to a URL supplied by the caller, with an auth header.
 * Both serialize with Gson, get a fresh client from createHttpClient and enqueue the call
 * asynchronously, so neither blocks the caller and both hand their results to the one shared
 * responseCallback.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;

import ir.tapsell.plus.model.ErrorReportModel;
import ir.tapsell.plus.network.ResponseWithErrorHandling;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class WebServices {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    public static final ResponseWithErrorHandling responseCallback = new WebResponseCallback();

    public static OkHttpClient createHttpClient() {
        // Each call builds a new client with HttpInterceptor attached, so reports share no
        // connection pool.
        return new OkHttpClient.Builder().addInterceptor(new HttpInterceptor()).build();
    }

    public static void sendErrorReport(Activity activity, String str) {
        AdLogger.log(4, AdLogger.createTag("WebServices"), "sendErrorReport", null);
        Request.Builder builder = new Request.Builder();
        builder = builder.url("https://api.tapsell.ir/v2/sdk-error-log");
        ErrorReportModel errorReportModel = new ErrorReportModel();
        errorReportModel.message = str;
        errorReportModel.errorType = "PLUS_SHOW_ERROR";
        errorReportModel.manufacturer = Build.MANUFACTURER;
        errorReportModel.model = Build.MODEL;
        errorReportModel.brand = Build.BRAND;
        errorReportModel.fingerPrint = Build.FINGERPRINT;
        errorReportModel.osSdkVersion = Build.VERSION.SDK_INT;
        errorReportModel.sdkVersionName = "2.3.3";
        errorReportModel.sdkVersionCode = 200300399;
        errorReportModel.sdkPluginVersion = "0.0.0";
        errorReportModel.sdkBuildType = "release";
        errorReportModel.sdkPlatform = "android";
        // With a null activity, the app package and version fields stay unset and the report is
        // still sent.
        if (activity != null) {
            errorReportModel.appPackageName = activity.getPackageName();
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                // API 28 and above use getLongVersionCode; older releases only have the int
                // versionCode.
                errorReportModel.appVersionCode = Build.VERSION.SDK_INT < 28 ? packageInfo.versionCode : packageInfo.getLongVersionCode();
                errorReportModel.appVersion = packageInfo.versionName;
                errorReportModel.appTargetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                String message = e.getMessage();
                AdLogger.log(3, AdLogger.createTag(""), message, null);
            }
        }
        Request request = builder.post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(errorReportModel))).build();
        createHttpClient().newCall(request).enqueue(responseCallback);
    }

    public static void sendSentryEvent(SentryEvent sentryEvent, String str, String str2) {
        AdLogger.log(4, AdLogger.createTag("WebServices"), "sending sentry event payload", null);
        // The caller supplies both the target URL and the X-Sentry-Auth header value.
        Request request = new Request.Builder().url(str).header("X-Sentry-Auth", str2).post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(sentryEvent))).build();
        createHttpClient().newCall(request).enqueue(responseCallback);
    }
}
