// Stand-in for the Tapsell Plus ad SDK's native-video ad holder and its builder. The stand-in
// never fills a video ad, so the holder keeps nothing of what the builder is given.
package ir.tapsell.plus;

import android.view.ViewGroup;

public class TapsellPlusVideoAdHolder {

    TapsellPlusVideoAdHolder() {
    }

    public static class Builder {

        public Builder setContentViewTemplate(int layoutId) {
            return this;
        }

        public Builder setAppInstallationViewTemplate(int layoutId) {
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            return this;
        }

        public TapsellPlusVideoAdHolder build() {
            return new TapsellPlusVideoAdHolder();
        }
    }
}
