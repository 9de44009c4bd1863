/*
 * Concrete builder that passes the given message to LiteMessageBuilder and adds nothing.
 */
package ir.tapsell.plus;

public final class MessageBuilder extends LiteMessageBuilder {
    public MessageBuilder(LiteMessage message) {
        super(message);
    }
}
