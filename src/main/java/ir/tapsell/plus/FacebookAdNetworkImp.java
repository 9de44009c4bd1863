/*
 * Facebook Audience Network adapter. It starts the SDK and routes interstitial and rewarded-video
 * requests to their own adapters through startRequest. initialize, isAvailable and
 * checkAvailability all check that both the AudienceNetworkAds and FacebookSdk classes are
 * present. If either is missing, each one logs "facebook imp error". checkAvailability also sends
 * that error to WebServices as a report.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.show.ShowParameter;

public final class FacebookAdNetworkImp extends AdNetworkAdapter {

    public static void initialize(final Context context) {
        if (ClassUtils.isClassPresent("com.facebook.ads.AudienceNetworkAds")
                && ClassUtils.isClassPresent("com.facebook.FacebookSdk")) {
            AdLogger.log(3, AdLogger.tag("FacebookImp"), "initialize", null);
            // Initialization runs only when both classes are found; FacebookInitListener receives
            // the result.
            AudienceNetworkAds.buildInitSettings(context).withInitListener(new FacebookInitListener()).initialize();
        } else {
            AdLogger.error("FacebookImp", "facebook imp error");
        }
    }

    @Override
    public void requestInterstitial(final String zoneId) {
        // A new adapter is created for each request, so no request state is shared between calls.
        startRequest(zoneId, new FacebookInterstitialAdapter(0));
    }

    @Override
    public void requestRewardedVideo(final String zoneId) {
        startRequest(zoneId, new FacebookRewardedVideoAdapter(2));
    }

    @Override
    public boolean isAvailable() {
        if (ClassUtils.isClassPresent("com.facebook.ads.AudienceNetworkAds")
                && ClassUtils.isClassPresent("com.facebook.FacebookSdk")) {
            return true;
        } else {
            AdLogger.error("FacebookImp", "facebook imp error");
            return false;
        }
    }

    @Override
    public boolean checkAvailability(final Activity activity) {
        boolean available;
        if (ClassUtils.isClassPresent("com.facebook.ads.AudienceNetworkAds")
                && ClassUtils.isClassPresent("com.facebook.FacebookSdk")) {
            available = true;
        } else {
            String error = "facebook imp error";
            AdLogger.error("FacebookImp", error);
            // Unlike isAvailable, this variant also sends an error report using the given
            // activity.
            WebServices.sendErrorReport(activity, error);
            available = false;
        }
        return available;
    }

    @Override
    public void show(final Activity activity,
                     final ShowParameter fetchParams,
                     final String adId,
                     final AdTypeEnum adType,
                     final ExceptionBuilder exceptionBuilder) {
        // The base show runs before the log line, so the log is written only if the base call
        // returns normally.
        super.show(activity, fetchParams, adId, adType, exceptionBuilder);
        AdLogger.log(3, AdLogger.tag("FacebookImp"), "showAd", null);
    }
}
