/*
 * Builder over a LiteMessage. Each of its three setters calls copyOnWrite and then writes one part
 * (params, type URL or value) into the instance as a KeyDataMessage; new setters should keep that
 * call order.
 */
package ir.tapsell.plus;

public final class KeysetBuilder extends LiteMessageBuilder {
    public KeysetBuilder(LiteMessage message) {
        super(message);
    }

    public final void setParams(KeyParamsType params) {
        copyOnWrite();
        KeyDataMessage.setParams((KeyDataMessage) this.instance, params);
    }

    public final void setTypeUrl(String str) {
        copyOnWrite();
        KeyDataMessage.setTypeUrl((KeyDataMessage) this.instance, str);
    }

    public final void setValue(ByteValue value) {
        copyOnWrite();
        KeyDataMessage.setValue((KeyDataMessage) this.instance, value);
    }
}
