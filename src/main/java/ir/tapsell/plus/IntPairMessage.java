/*
 * Protocol-buffer style message with two int fields, whose dispatch answers generic operations by
 * code. The codes cover an initialization check, schema info, a new instance, a builder and the
 * shared default instance. The static block creates and registers the default instance before
 * dispatch can return it.
 */
package ir.tapsell.plus;

public final class IntPairMessage extends ProtoMessage {
    private static final IntPairMessage DEFAULT_INSTANCE;
    private int value_;
    private int flags;

    static {
        IntPairMessage defaultInstance = new IntPairMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(IntPairMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method,
                                 ProtoMessage message) {
        // Operation codes start at 1.
        switch (method - 1) {
            // Code 1 returns byte 1 whatever the field values are.
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {
                                "",
                                "",
                                FieldValidators.DEFAULT
                        });
            case 3:
                return new IntPairMessage();
            case 4:
                return new SharedBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // Code 2, which maps to case 1, and any unlisted code return null.
            default:
                return null;
        }
    }
}
