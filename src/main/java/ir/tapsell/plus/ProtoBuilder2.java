/*
 * Builder subclass that adds nothing and passes its message to MessageBuilder.
 */
package ir.tapsell.plus;

public final class ProtoBuilder2 extends MessageBuilder {
    public ProtoBuilder2(ProtoMessage message) {
        super(message);
    }
}
