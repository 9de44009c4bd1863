/*
 * Concrete builder that passes the given message to LiteMessageBuilder and adds nothing.
 */
package ir.tapsell.plus;

public final class ProtoBuilder extends LiteMessageBuilder {
    public ProtoBuilder(LiteMessage message) {
        super(message);
    }
}
