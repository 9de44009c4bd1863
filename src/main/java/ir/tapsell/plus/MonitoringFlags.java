/*
 * Holds five static flags, each made by ClearcutLogger from a key and a default: a session sample
 * rate that defaults to 0.0003 and four monitoring switches that default to true.
 */
package ir.tapsell.plus;

public abstract class MonitoringFlags {
    public static final ClearcutLogger sessionSampleRate = new ClearcutLogger(Double.valueOf(0.0003), "gads:cui_monitoring_session_sample_rate", 3);
    public static final ClearcutLogger monitoringEnabled = ClearcutLogger.ofBoolean("gads:cui_monitoring_enabled", true);
    public static final ClearcutLogger monitoringV2Enabled = ClearcutLogger.ofBoolean("gads:cui_monitoring_v2_enabled", true);
    public static final ClearcutLogger monitoringV3Enabled = ClearcutLogger.ofBoolean("gads:cui_monitoring_v3_enabled", true);
    public static final ClearcutLogger monitoringV4Enabled = ClearcutLogger.ofBoolean("gads:cui_monitoring_v4_enabled", true);
}
