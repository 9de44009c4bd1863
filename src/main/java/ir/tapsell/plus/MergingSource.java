/*
 * Base for a frame that owns child frames keyed by id and forwards its own lifecycle to them.
 * addChildSource gives each child its own callback and listener and hooks that listener into the
 * child's event and DRM dispatchers. It then prepares the child. onEnable, onDisable and
 * onReleaseSource each walk every stored entry. handler and mediaSourceHolder must be set before
 * any child is added. Subclasses supply prepareChildSource and mapChildEventTime.
 */
package ir.tapsell.plus;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MergingSource extends Frame {
    /**
     * Keyed by child id. A repeated id fails the check in addChildSource.
     */
    public final HashMap<Object, ChildSourceEntry> childSources;
    public Handler handler;
    public SourceFactory sourceFactory;

    public MergingSource() {
        this.childSources = new HashMap<>();
    }

    @Override
    public final void onDisable() {
        Iterator<ChildSourceEntry> it = this.childSources.values().iterator();
        while (it.hasNext()) {
            ChildSourceEntry next = it.next();
            next.source.disable(next.caller);
        }
    }

    @Override
    public final void onEnable() {
        Iterator<ChildSourceEntry> it = this.childSources.values().iterator();
        while (it.hasNext()) {
            ChildSourceEntry next = it.next();
            next.source.enable(next.caller);
        }
    }

    @Override
    public void onReleaseSource() {
        Iterator<ChildSourceEntry> it = this.childSources.values().iterator();
        while (it.hasNext()) {
            ChildSourceEntry next = it.next();
            ReferenceCleaner listener = next.listener;
            Frame frame = next.source;
            frame.releaseSource(next.caller);
            frame.removeEventListener(listener);
            frame.removeDrmEventListener(listener);
        }
        // The map is emptied only after every child has been released and unhooked, so its ids can
        // be added again later.
        this.childSources.clear();
    }

    public void onChildEvent(long eventTimeMs, Object id) {}

    public void onChildSourceReleased(Object id) {}

    public abstract void prepareChildSource(Object id, Frame source, Metadata2 timeline);

    public abstract MediaPeriodId mapChildEventTime(Object id, MediaPeriodId mediaPeriodId);

    public final void addChildSource(Integer id, Frame frame) {
        Preconditions2.checkArgument(!this.childSources.containsKey(id));
        PayloadDispatcher callback = new PayloadDispatcher(this, id);
        ReferenceCleaner listener = new ReferenceCleaner(this, id);
        this.childSources.put(id, new ChildSourceEntry(frame, callback, listener));
        Handler handler = this.handler;
        // These getClass calls serve only as null checks: a missing handler or dispatcher throws
        // NullPointerException before any listener is attached.
        handler.getClass();
        EventDispatcher eventDispatcher = frame.eventDispatcher;
        eventDispatcher.getClass();
        ((CopyOnWriteArrayList) eventDispatcher.listeners).add(new EventForwarder(handler, listener));
        this.handler.getClass();
        DrmEventDispatcher drmEventDispatcher = frame.drmEventDispatcher;
        drmEventDispatcher.getClass();
        ((CopyOnWriteArrayList) drmEventDispatcher.listeners).add(new ObjectHolder(listener));
        SourceFactory sourceFactory = this.sourceFactory;
        MediaSourceHolder mediaSourceHolder = this.mediaSourceHolder;
        Preconditions2.checkNotNull(mediaSourceHolder);
        // The child is prepared with this source's factory and holder; the holder was checked
        // non-null just above.
        frame.prepareSource(callback, sourceFactory, mediaSourceHolder);
        // A child added while nothing is enabled starts out disabled.
        if (enabledCallers.isEmpty()) {
            frame.disable(callback);
        }
    }
}
