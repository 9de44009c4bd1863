/*
 * Binds a fixed payload to a MergingSource, so that each dispatch prepares that child source with
 * the given frame and playlist.
 */
package ir.tapsell.plus;

public final class PayloadDispatcher implements Dispatcher {
    public final MergingSource dispatcher;
    public final Object payload;

    public PayloadDispatcher(MergingSource mergingSource, Object obj) {
        this.dispatcher = mergingSource;
        this.payload = obj;
    }

    @Override
    public final void dispatch(Frame frame, Metadata2 playList) {
        this.dispatcher.prepareChildSource(this.payload, frame, playList);
    }
}
