/*
 * Declares five boolean AdFlag switches, each built once in the static initializer from a key
 * string and a default value. Only adaptiveBannerFailInvalidAdSize defaults to true; the four
 * red-button flags default to false.
 */
package ir.tapsell.plus;

public abstract class GadsFlags {

    public static final AdFlag adapterInitializationRedButton;
    public static final AdFlag adapterSettingsRedButton;
    public static final AdFlag adsServiceForceStopRedButton;
    public static final AdFlag adaptiveBannerFailInvalidAdSize;
    public static final AdFlag signalAdaptersRedButton;
    static {
        adapterInitializationRedButton = AdFlag.ofBoolean("gads:adapter_initialization:red_button", false);
        adapterSettingsRedButton = AdFlag.ofBoolean("gads:adapter_settings:red_button", false);
        adsServiceForceStopRedButton = AdFlag.ofBoolean("gads:ads_service_force_stop:red_button", false);
        adaptiveBannerFailInvalidAdSize = AdFlag.ofBoolean("gads:adaptive_banner:fail_invalid_ad_size", true);
        signalAdaptersRedButton = AdFlag.ofBoolean("gads:signal_adapters:red_button", false);
    }

}
