/*
 * Requests and places standard banners from the Mintegral SDK. requestBanner stores the listener,
 * clears the loaded flag and reads unitId from the extra params. If an id is present it posts a
 * deferred task (action 29) with the params and the id, and otherwise it fails the request.
 * loadBanner takes the same params and id and builds the banner view. It maps the requested size,
 * sets the view's layout, starts the view with the zone and unit ids, hides the close button,
 * attaches a listener and loads. showBanner always reports a show failure, and clearContainer
 * removes the container's child views.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

import java.util.Map;

public final class MintegralBannerHandler
        extends BannerHandlerBase {

    @Override
    public final void clearContainer(BannerAdResponse response, ViewGroup container) {
        // A null container is ignored.
        if (container != null)
            container.removeAllViews();
    }

    @Override
    public final void requestBanner(StandardBannerAdRequestParams bannerAdRequest, AdNetworkListener callback) {
        this.requestListener = callback;
        // The flag is cleared so that each new request starts out unloaded.
        this.loaded = false;
        AdLogger.log(3, AdLogger.tag(""), "requesting an standard banner", null);
        Map<String, String> serverExtras = bannerAdRequest.getExtraParams();
        String unitId = null;
        if (serverExtras != null)
            unitId = serverExtras.get("unitId");
        // A missing map and a missing unitId key both lead to the failure branch, while an empty
        // string id still goes ahead.
        if (serverExtras != null && unitId != null) {
            FlowUtils.post(new DeferredTaskRunnable(this, 29, bannerAdRequest, unitId));
        } else {
            String error = "Failed to retrieve unit id";
            AdLogger.logError("MintegralStandardBanner", "requestStandardBanner: " + error);
            onRequestFailed(new AdNetworkFailure(bannerAdRequest.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "requestStandardBanner: " + error));
            return;
        }
    }

    @Override
    public final void showBanner(AdNetworkStandardShowParams bannerAdResponse) {
        bannerAdResponse.getAdResponse();
        // Every call ends in onShowFailed with this message, whatever the response holds.
        String error = "Unexpected error occurred retrieving adResponse";
        onShowFailed(new AdNetworkFailure(bannerAdResponse.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, error));
    }

    public final void loadBanner(final StandardBannerAdRequestParams mStandardBannerAdRequest, String unitId) {
        MBBannerView bannerAdView = null;
        try {
            final Activity activity;
            // The view is built from the request's activity, which is kept so its display metrics
            // can be used when sizing the layout.
            bannerAdView = new MBBannerView(activity = mStandardBannerAdRequest.getActivity());
            final BannerSize bannerSize = BannerSizeMapper.toMintegralSize(mStandardBannerAdRequest.getTapsellPlusBannerType());
            // An unmapped size logs, calls onRequestFailed and returns.
            if (bannerSize == null) {
                AdLogger.logError("MintegralStandardBanner", "This Banner Size is not Valid for Mintegral!");
                onRequestFailed(new AdNetworkFailure(mStandardBannerAdRequest.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "This Banner Size is not Valid for Mintegral!"));
                return;
            }

            // The layout is sized from the same banner type that was mapped above.
            createBannerLayout(activity, bannerAdView, mStandardBannerAdRequest.getTapsellPlusBannerType());

            bannerAdView.init(
                    bannerSize,
                    mStandardBannerAdRequest.getAdNetworkZoneId(),
                    unitId);

            bannerAdView.setRefreshTime(60);

            bannerAdView.setAllowShowCloseBtn(false);

            bannerAdView.setBannerAdListener(
                    new MintegralBannerListener());

            bannerAdView.load();
        } catch (Exception ex) {
            // Any exception during setup becomes a request failure whose message is "Unknown: "
            // followed by the exception's localized message, including one from the view
            // constructor, init or load.
            onRequestFailed(new AdNetworkFailure(mStandardBannerAdRequest.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Unknown: " + ex.getLocalizedMessage()));
            return;
        }
    }

    public static void createBannerLayout(Activity activity, MBBannerView bannerAdView, TapsellPlusBannerType bannerSize) {

        // Sizes are in dp here and are turned into pixels below.
        int height;
        int width;

        switch (bannerSize) {
            case BANNER_320x100:
                width = 320;
                height = 100;
                break;
            case BANNER_320x90:
                width = 320;
                height = 90;
                break;
            case BANNER_320x50:
                width = 320;
                height = 50;
                break;
            case BANNER_300x250:
                width = 300;
                height = 250;
                break;
            case BANNER_250x250:
                width = 250;
                height = 250;
                break;
            case BANNER_728x90:
                width = 728;
                height = 90;
                break;
            case BANNER_160x600:
                width = 160;
                height = 600;
                break;
            case BANNER_468x60:
                width = 468;
                height = 60;
                break;
            default:
                // other sizes wrap their content
                width = -2;
                height = -2;
                break;
        }
        // Only non-negative sizes are converted from dp to pixels, so -2 passes through unchanged.
        // At density 2.0, 320x50 becomes 640x100 pixels, and the (int) cast truncates any
        // fraction.
        height = height >= 0 ? (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources().getDisplayMetrics()
        ) : height;
        width = width >= 0 ? (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, width, activity.getResources().getDisplayMetrics()
        ) : width;

        bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }
}
