/*
 * Holds the settings for a feature request and also serves as its own builder. createDefault gives
 * an enabled instance with zero flags, and build copies the features, enabled and flags into a new
 * instance whose source points back to this one.
 */
package ir.tapsell.plus;

import com.google.android.gms.common.Feature;

public final class FeatureRequest {
    public Feature[] features;
    public boolean enabled;
    public int flags;
    public Object source;

    public static FeatureRequest createDefault() {
        FeatureRequest gz = new FeatureRequest();
        gz.enabled = true;
        gz.flags = 0;
        return gz;
    }

    public FeatureRequest build() {
        // source must be set before build is called, or the state check fails.
        TrackerFactory.checkState("execute parameter required", (Provider2) source != null);
        Feature[] features = this.features;
        boolean enabled = this.enabled;
        int flags = this.flags;
        FeatureRequest gz = new FeatureRequest();
        gz.source = this;
        gz.features = features;
        // Only stays enabled when features were supplied.
        gz.enabled = features != null && enabled;
        gz.flags = flags;
        return gz;
    }
}
