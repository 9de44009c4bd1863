/*
 * Defines five flags when the class loads: booleans built with ClearcutLogger.p and one long built
 * with ClearcutLogger.e, each keyed by a gads name with a default value.
 */
package ir.tapsell.plus;

public abstract class GadsJsFlags {
    public static final ClearcutLogger jsFlagsEnabled;
    public static final ClearcutLogger jsFlagsUpdateInterval;
    public static final ClearcutLogger persistArsFlag;
    public static final ClearcutLogger persistAsFlag;
    public static final ClearcutLogger persistScarFlag;

    static {
        // The mf flag defaults to false, while all three persist flags default to true.
        ClearcutLogger mfFlag = ClearcutLogger.p("gads:js_flags:mf", false);
        jsFlagsEnabled = mfFlag;
        jsFlagsUpdateInterval = ClearcutLogger.e("gads:js_flags:update_interval", 43200000L);
        persistArsFlag = ClearcutLogger.p("gads:persist_js_flag:ars", true);
        persistAsFlag = ClearcutLogger.p("gads:persist_js_flag:as", true);
        persistScarFlag = ClearcutLogger.p("gads:persist_js_flag:scar", true);
    }
}
