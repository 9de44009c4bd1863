/*
 * Lite message holding a repeated list of ItemMessage entries, registered with LiteMessage as its
 * default instance when the class loads. Builders start from that default instance. addItem
 * appends to the list and copies it first when it is not mutable. dynamicMethod answers the
 * runtime's numbered requests for state, schema, new instances, builders and the default instance.
 */
package ir.tapsell.plus;

public final class ItemListMessage extends LiteMessage {
    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    private MessageList items = ArrayMessageList.EMPTY;

    static {
        LiteMessage.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void addItem(ItemListMessage ItemListMessage, ItemMessage item) {
        // A list not flagged mutable is replaced by a mutable copy before adding, so such a list
        // is never changed in place.
        if (!((AbstractMessageList) ItemListMessage.items).mutable) {
            ItemListMessage.items = LiteMessage.mutableCopy(ItemListMessage.items);
        }
        ItemListMessage.items.add(item);
    }

    @Override // ir.tapsell.plus.LiteMessage
    public final Object dynamicMethod(int i, LiteMessage message) {
        // The selector is shifted down by one. For example, i=4 reaches case 3 and returns a fresh
        // message, while i=2 and any unmatched value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", ItemMessage.class});
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
