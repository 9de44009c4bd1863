/*
 * LiteMessageBuilder subclass that adds nothing beyond passing its message to the base
 * constructor.
 */
package ir.tapsell.plus;

public final class NestedBuilder extends LiteMessageBuilder {
    public NestedBuilder(LiteMessage message) {
        super(message);
    }
}
