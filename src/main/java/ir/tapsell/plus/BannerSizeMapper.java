/*
 * Translates the SDK's banner type into the size object each of three ad networks expects,
 * returning null for any type a network has no mapping for. Callers must handle null, since the
 * AppLovin and Unity mappers cover only three types each, and a null type throws
 * NullPointerException at each switch.
 */
package ir.tapsell.plus;

import com.applovin.sdk.AppLovinAdSize;
import com.mbridge.msdk.out.BannerSize;
import com.unity3d.services.banners.UnityBannerSize;

public abstract class BannerSizeMapper {
    /**
     * Preset sizes pass a type code with zero width and height; sizes without a preset use type
     * code 5 with explicit dimensions, e.g. BANNER_728x90 gives (5, 728, 90).
     */
    public static BannerSize toMintegralSize(TapsellPlusBannerType type) {
        switch (type) {
            case BANNER_320x50:
                return new BannerSize(4, 0, 0);
            case BANNER_300x250:
                return new BannerSize(2, 0, 0);
            case BANNER_728x90:
                return new BannerSize(5, 728, 90);
            case BANNER_320x90:
                return new BannerSize(1, 0, 0);
            case BANNER_320x100:
                return new BannerSize(5, 320, 100);
            case BANNER_160x600:
                return new BannerSize(5, 160, 600);
            case BANNER_250x250:
                return new BannerSize(5, 250, 250);
            case BANNER_468x60:
                return new BannerSize(5, 468, 60);
            default:
                return null;
        }
    }

    /**
     * Only 320x50, 728x90 and 300x250 map to library constants; BANNER_468x60 yields null here
     * even though the Unity mapper accepts it.
     */
    public static AppLovinAdSize toAppLovinSize(TapsellPlusBannerType type) {
        switch (type) {
            case BANNER_320x50:
                return AppLovinAdSize.BANNER;
            case BANNER_728x90:
                return AppLovinAdSize.LEADER;
            case BANNER_300x250:
                return AppLovinAdSize.MREC;
            default:
                return null;
        }
    }

    public static UnityBannerSize toUnitySize(TapsellPlusBannerType type) {
        switch (type) {
            case BANNER_320x50:
                return new UnityBannerSize(320, 50);
            case BANNER_728x90:
                return new UnityBannerSize(728, 90);
            case BANNER_468x60:
                return new UnityBannerSize(468, 60);
            default:
                return null;
        }
    }
}
