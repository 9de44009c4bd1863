/*
 * Holds SDK build details that serialize under the JSON keys named by JsonName. The constructor
 * does not use its argument, so every instance carries the same values.
 */
package ir.tapsell.plus;

public class SdkInfo {
    @JsonName("sdk_build_type")
    private String sdkBuildType = "release";
    @JsonName("sdk_plugin_version")
    private String sdkPluginVersion = null;
    @JsonName("sdk_platform")
    private String sdkPlatform = "android";
    @JsonName("sdk_version_code")
    private int sdkVersionCode = 200300399;
    @JsonName("sdk_version_name")
    private String sdkVersionName = "2.3.3";

    public SdkInfo(ReportHelper reportHelper) {
    }
}
