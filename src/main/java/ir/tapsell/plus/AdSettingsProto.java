/*
 * Message type with three string fields, an int and a boolean, whose default instance is
 * registered with the message runtime when the class loads; dynamicMethod answers the runtime's
 * requests by code.
 */
package ir.tapsell.plus;

/**
 * Message with three strings, an int and a boolean. The message runtime finds these fields by
 * name, so they keep their names.
 */
public final class AdSettingsProto extends ProtoMessage {
    private static final AdSettingsProto DEFAULT_INSTANCE = new AdSettingsProto();
    private int zzf;
    private boolean zzg;
    private String zzd = "";
    private String zze = "";
    private String zzh = "";

    static {
        ProtoMessage.registerDefaultInstance(AdSettingsProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessage arg) {
        // Codes traced: 1 returns the byte 1, 3 a FieldLayout over the default instance, 4 a fresh
        // message, 5 a builder seeded with the default instance, 6 the shared default; 2 and any
        // other code return null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return AdSettingsProto.DEFAULT_INSTANCE;
                    }
                    return new AdSettingsBuilder(AdSettingsProto.DEFAULT_INSTANCE);
                }
                return new AdSettingsProto();
            }
            Object[] fieldNames = {"", "", "", "", ""};
            AdSettingsProto defaultInstance = AdSettingsProto.DEFAULT_INSTANCE;
            return new FieldLayout(defaultInstance,
                    "",
                    fieldNames);
        }
        return (byte) 1;
    }
}
