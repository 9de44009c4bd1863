/*
 * Protocol-buffer style message with two string fields and flags, whose dispatch answers generic
 * operations by code. The codes cover an initialization check, schema info, a new instance, a
 * StringPairBuilder and the shared default instance. The static block registers the default
 * instance before any dispatch.
 */
package ir.tapsell.plus;

public final class StringPairMessage extends ProtoMessage {
    private static final StringPairMessage DEFAULT_INSTANCE;
    /**
     * Both strings start empty rather than null, so the default instance returns empty text.
     */
    private String firstValue_ = "";
    private String secondValue_ = "";
    private int flags;

    static {
        StringPairMessage defaultInstance = new StringPairMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(StringPairMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method,
                                 ProtoMessage message) {
        // Operation codes start at 1.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {
                                "",
                                "",
                                ""
                        });
            case 3:
                return new StringPairMessage();
            case 4:
                return new StringPairBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Code 2 and any unlisted code return null.
                return null;
        }
    }
}
