/*
 * Message type built on LiteMessage that carries an optional header and an int version, with a
 * shared default instance that builders, parsing and the dispatch method all start from.
 */
package ir.tapsell.plus;

public final class HeaderedMessage extends LiteMessage {
    private static final HeaderedMessage DEFAULT_INSTANCE;
    private int bitField;
    private MessageHeader header_;
    private int version_;

    static {
        // Registration has to run when the class loads, because newBuilder, parseFrom and
        // dynamicMethod all read DEFAULT_INSTANCE.
        HeaderedMessage defaultInstance = new HeaderedMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(HeaderedMessage.class, defaultInstance);
    }

    public static HeaderedMessageBuilder newBuilder() {
        return (HeaderedMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static HeaderedMessage parseFrom(ByteStringInput input, ExtensionLookup extensions) {
        return (HeaderedMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, input, extensions);
    }

    public static void setHeader(HeaderedMessage message, MessageHeader header) {
        message.header_ = header;
        // Bit 0 of bitField records that a header was set; setVersion leaves bitField untouched.
        message.bitField |= 1;
    }

    public static void setVersion(HeaderedMessage message, int version) {
        message.version_ = version;
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage liteMessage) {
        // Dispatches on i - 1: i = 1 gives byte 1, i = 3 the schema info, i = 4 a new empty
        // message, i = 5 a builder over the default, and i = 6 the default itself; i = 2 and any
        // other value give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new HeaderedMessage();
            case 4:
                return new HeaderedMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final int getVersion() {
        return this.version_;
    }

    public final MessageHeader getHeader() {
        MessageHeader header = this.header_;
        // An unset header yields MessageHeader's default instance instead of the null field.
        return header == null ? MessageHeader.getDefaultInstance() : header;
    }
}
