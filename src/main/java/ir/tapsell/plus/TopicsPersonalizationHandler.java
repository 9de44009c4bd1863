/*
 * Parses the response's topics-personalization entry as a boolean and passes it to zzI, but only
 * when the feature flag is on and the map is not empty.
 */
package ir.tapsell.plus;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;

public final class TopicsPersonalizationHandler implements AdResponseHandler {
    @Override
    public final void applyTopicsConsent(HashMap response) {
        BoolFlag flag = FeatureFlags.TOPICS_AD_PERSONALIZATION;
        if (((Boolean) zzba.zzc().a(flag)).booleanValue() && !response.isEmpty()) {
            String allowed = (String) response.get("is_topics_ad_personalization_allowed");
            // A missing or empty value leaves things unchanged. Any text other than "true", in any
            // letter case, passes false.
            if (!TextUtils.isEmpty(allowed)) {
                boolean isPersonalized = Boolean.parseBoolean(allowed);
                zzt.zzo().c().zzI(isPersonalized);
            }
        }
    }
}
