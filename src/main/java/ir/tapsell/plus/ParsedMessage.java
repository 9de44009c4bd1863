/*
 * Message holding a config sub-message, two byte-sequence fields and flags. parseFrom hands the
 * input and registry to ProtoMessage.parseMessage, using the registered default instance as the
 * prototype. dispatch answers the generic operation codes the same way as the other message
 * classes. The getters expose the fields, and an unset config is replaced by its default instance.
 */
package ir.tapsell.plus;

public final class ParsedMessage extends ProtoMessage {
    private static final ParsedMessage DEFAULT_INSTANCE;
    private ConfigMessage config_;
    private ByteSequence unknownFields = ByteSequence.EMPTY;
    /**
     * Field initializers run in order, so unknownFields is already EMPTY here and both fields
     * start as the same sequence.
     */
    private ByteSequence extraFields = unknownFields;
    private int flags;

    static {
        ParsedMessage defaultInstance = new ParsedMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(ParsedMessage.class, defaultInstance);
    }

    /**
     * Class initialization runs the static block before this static method can execute, so
     * DEFAULT_INSTANCE is never null here.
     */
    public static ParsedMessage parseFrom(ByteInput data,
                                          ExtensionLookup extensionRegistry) {
        return (ParsedMessage) ProtoMessage.parseMessage(
                DEFAULT_INSTANCE, data, extensionRegistry);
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
                                "",
                                ""
                        });
            case 3:
                return new ParsedMessage();
            case 4:
                return new SharedBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Code 2 and any unlisted code return null.
                return null;
        }
    }

    public final ConfigMessage getConfig() {
        // An unset config returns the shared default rather than null, so callers need no null
        // check.
        return config_ == null ? ConfigMessage.getDefaultInstance() : config_;
    }

    public final ByteSequence getExtraFields() {
        return extraFields;
    }

    public final ByteSequence getUnknownFields() {
        return unknownFields;
    }
}
