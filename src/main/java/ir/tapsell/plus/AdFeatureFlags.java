/*
 * Creates two ad feature flags by key when the class loads: the ad key flag defaults to on and
 * adshield instrumentation defaults to off.
 */
package ir.tapsell.plus;

public abstract class AdFeatureFlags {
    public static final am1 adKeyEnabled;
    public static final am1 adShieldInstrumentationEnabled;

    static {
        am1 p =
                am1.createFlag("gads:ad_key_enabled", true);
        adKeyEnabled = p;
        adShieldInstrumentationEnabled = am1.createFlag("gads:adshield:enable_adshield_instrumentation",
                false);
    }
}
