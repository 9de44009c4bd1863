/*
 * Implements MessageListener by passing both strings unchanged to the listener held by the wrapped
 * MessageRelay, read at call time.
 */
package ir.tapsell.plus;

public final class ForwardingListener implements MessageListener {
    public final MessageRelay delegate;

    public ForwardingListener(MessageRelay relay) {
        this.delegate = relay;
    }

    @Override // ir.tapsell.plus.MessageListener
    public final void onMessage(String str, String str2) {
        this.delegate.listener.onMessage(str, str2);
    }
}
