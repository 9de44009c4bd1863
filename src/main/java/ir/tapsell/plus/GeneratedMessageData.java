/*
 * Declares a lite message type: the static block creates the single default instance and registers
 * it with LiteMessage, and dispatch returns a marker, a schema, a new instance, a builder or that
 * default, depending on the code requested.
 */
package ir.tapsell.plus;

public final class GeneratedMessageData extends LiteMessage {
    private static final GeneratedMessageData DEFAULT_INSTANCE;
    // Message fields are resolved by name through the schema, so they keep these names.
    private NestedMessage zzh;
    private MessageList zzg = ArrayMessageList.EMPTY;
    private String zze = "";
    private int zzf;
    private int zzd;

    static {
        GeneratedMessageData defaultInstance = new GeneratedMessageData();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(GeneratedMessageData.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, LiteMessage message) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new GeneratedMessageData();
            }
            if (i2 == 4) {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        // The schema pairs the default instance with this object array, and every call builds a
        // fresh MessageSchema.
        Object[] objArr = {"", "", "", ValueVerifiers.DEFAULT, "", ""};
        GeneratedMessageData instance = DEFAULT_INSTANCE;
        return new MessageSchema(instance, "", objArr);
    }
}
