/*
 * Keeps an ordered list of HolderEntry sources and builds a playlist timeline from it, where each
 * holder's firstWindowIndex is the sum of the window counts of the holders before it. Add, remove,
 * replace, set and shuffle calls change the list, the uid map and the shuffle order, then call
 * buildTimeline to recompute indices and return a PlaylistTimeline. prepare must run once before
 * sources are started; from then on each added holder is enabled through enableHolder, which
 * records its callbacks in holderCallbacks. releasePeriod, releaseReadyHolders and
 * maybeReleaseHolder disable or fully release holders once they are idle or removed.
 */
package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSourceQueue {
    public final MediaSourceHolder allocator;
    public final AnalyticsHandler analyticsCollector;
    public final PlaybackEventListener eventListener;
    /**
     * Maps each enabled holder to the EventDispatcherHolder built in enableHolder;
     * maybeReleaseHolder removes the entry on final release.
     */
    public final HashMap holderCallbacks;
    /**
     * Holders that were enabled and not yet disabled; releaseReadyHolders drops those with no
     * active periods.
     */
    public final HashSet enabledHolders;
    /**
     * Identity map from a period to its holder, so two equal-looking periods stay separate;
     * releasePeriod removes entries.
     */
    public final IdentityHashMap holdersByPeriod;
    public final HashMap holdersByUid;
    public final ArrayList holders;
    public boolean isPrepared;
    public final PlaylistOwner mediaSourceFactory;
    public ShuffleOrder shuffleOrder;
    public SourceFactory playbackListener;

    public MediaSourceQueue(PlaylistOwner mediaSourceFactory, PlaybackEventListener eventListener, AnalyticsHandler analyticsCollector, MediaSourceHolder allocator) {
        this.allocator = allocator;
        this.mediaSourceFactory = mediaSourceFactory;
        shuffleOrder = new ShuffleOrder();
        holdersByPeriod = new IdentityHashMap<>();
        holdersByUid = new HashMap<>();
        holders = new ArrayList<>();
        this.eventListener = eventListener;
        this.analyticsCollector = analyticsCollector;
        holderCallbacks = new HashMap<>();
        enabledHolders = new HashSet<>();
    }

    /**
     * Rewrites firstWindowIndex as a running sum before wrapping the list. Example: window counts
     * 2, 3, 1 give start indices 0, 2, 5.
     */
    public final Metadata2 buildTimeline() {
        ArrayList arrayList = holders;
        if (arrayList.isEmpty()) {
            return Metadata2.EMPTY;
        }
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            HolderEntry ps = (HolderEntry) arrayList.get(i2);
            ps.firstWindowIndex = i;
            i += ps.source.timeline.inner.getWindowCount();
        }
        return new PlaylistTimeline(arrayList, shuffleOrder);
    }

    /**
     * Requires 0 <= i <= i2 <= size and exactly i2 - i items; item j updates holder i + j.
     * Example: i = 1, i2 = 3 sends list[0] to holder 1 and list[1] to holder 2. Window indices are
     * fixed afterwards by buildTimeline.
     */
    public final Metadata2 replaceMediaSources(int i, int i2, List list) {
        ArrayList mediaSourceHolders = this.holders;
        boolean z = true;
        EnumEntriesFactory.checkArgument(i >= 0 && i <= i2 && i2 <= mediaSourceHolders.size());
        if (list.size() != i2 - i) {
            z = false;
        }
        EnumEntriesFactory.checkArgument(z);
        for (int i3 = i; i3 < i2; i3++) {
            ((HolderEntry) mediaSourceHolders.get(i3)).source.updateItem((ItemConfig) list.get(i3 - i));
        }
        return buildTimeline();
    }

    /**
     * checkState rejects a second call. playbackListener is stored before enabling because
     * enableHolder passes it to prepareSource, and isPrepared becomes true only after every holder
     * is enabled.
     */
    public final void prepare(SourceFactory k) {
        EnumEntriesFactory.checkState(!this.isPrepared);
        this.playbackListener = k;
        int i = 0;
        while (true) {
            ArrayList mediaSourceHolders = this.holders;
            if (i >= mediaSourceHolders.size()) {
                this.isPrepared = true;
                return;
            }
            HolderEntry mediaSourceHolder = (HolderEntry) mediaSourceHolders.get(i);
            enableHolder(mediaSourceHolder);
            this.enabledHolders.add(mediaSourceHolder);
            i++;
        }
    }

    public final void releasePeriod(MediaPeriod2 xw) {
        IdentityHashMap mediaSourceHoldersByPeriod = this.holdersByPeriod;
        HolderEntry mediaSourceHolder = (HolderEntry) mediaSourceHoldersByPeriod.remove(xw);
        // Throws NullPointerException when the period was never registered in holdersByPeriod.
        mediaSourceHolder.getClass();
        mediaSourceHolder.source.releasePeriod(xw);
        MediaPeriodId mediaPeriodId = ((MaskingPeriod) xw).periodId;
        mediaSourceHolder.activePeriodIds.remove(mediaPeriodId);
        // While other periods are still held, holders that are now idle are disabled; the released
        // holder itself may then be freed if it was removed.
        if (!mediaSourceHoldersByPeriod.isEmpty()) {
            releaseReadyHolders();
        }
        maybeReleaseHolder(mediaSourceHolder);
    }

    public final boolean isPrepared() {
        return this.isPrepared;
    }

    /**
     * An empty list changes nothing, not even the shuffle order, and only rebuilds the timeline.
     * Each new holder starts at the previous holder's start plus that holder's window count. Its
     * removal flag and period ids are reset. The holders already at or after the insert point are
     * shifted by its window count. Example: inserting a 3-window holder at index 1 after a
     * 2-window holder at index 0 gives it start 2 and moves every later holder 3 windows further.
     */
    public final Metadata2 addMediaSources(int i, List list, ShuffleOrder l) {
        if (!list.isEmpty()) {
            this.shuffleOrder = l;
            for (int i2 = i; i2 < list.size() + i; i2++) {
                HolderEntry mediaSourceHolder = (HolderEntry) list.get(i2 - i);
                ArrayList mediaSourceHolders = this.holders;
                if (i2 > 0) {
                    HolderEntry mediaSourceHolder2 = (HolderEntry) mediaSourceHolders.get(i2 - 1);
                    MaskedTimeline timeline = mediaSourceHolder2.source.timeline;
                    int firstIndex = mediaSourceHolder2.firstWindowIndex;
                    mediaSourceHolder.firstWindowIndex = timeline.inner.getWindowCount() + firstIndex;
                    mediaSourceHolder.isRemoved = false;
                    mediaSourceHolder.activePeriodIds.clear();
                } else {
                    mediaSourceHolder.firstWindowIndex = 0;
                    mediaSourceHolder.isRemoved = false;
                    mediaSourceHolder.activePeriodIds.clear();
                }
                int c = mediaSourceHolder.source.timeline.inner.getWindowCount();
                for (int i3 = i2; i3 < mediaSourceHolders.size(); i3++) {
                    ((HolderEntry) mediaSourceHolders.get(i3)).firstWindowIndex += c;
                }
                mediaSourceHolders.add(i2, mediaSourceHolder);
                this.holdersByUid.put(mediaSourceHolder.uid, mediaSourceHolder);
                if (this.isPrepared) {
                    enableHolder(mediaSourceHolder);
                    // With no period held, the new holder is tracked as enabled; otherwise its
                    // freshly prepared source is disabled at once and left out of enabledHolders.
                    if (this.holdersByPeriod.isEmpty()) {
                        this.enabledHolders.add(mediaSourceHolder);
                    } else {
                        EventDispatcherHolder os = (EventDispatcherHolder) this.holderCallbacks.get(mediaSourceHolder);
                        if (os != null) {
                            os.source.disable(os.caller);
                        }
                    }
                }
            }
        }
        return buildTimeline();
    }

    /**
     * The bounds are checked before the shuffle order is replaced, so a bad range leaves the queue
     * unchanged.
     */
    public final Metadata2 removeMediaSources(int i, int i2, ShuffleOrder l) {
        boolean z = true;
        if (i < 0 || i > i2 || i2 > this.holders.size()) {
            z = false;
        }
        EnumEntriesFactory.checkArgument(z);
        this.shuffleOrder = l;
        removeHolderRange(i, i2);
        return buildTimeline();
    }

    /**
     * After removeHolderRange the list is empty, so the new sources are added at index 0.
     */
    public final Metadata2 setMediaSources(List list, ShuffleOrder yx) {
        ArrayList mediaSourceHolders = this.holders;
        removeHolderRange(0, mediaSourceHolders.size());
        return addMediaSources(mediaSourceHolders.size(), list, yx);
    }

    /**
     * If the order's length differs from the holder count, a new order of the right size is built,
     * seeded from the given order's random. Example: 3 holders and an order of length 5 give a
     * fresh order of size 3.
     */
    public final Metadata2 setShuffleOrder(ShuffleOrder l) {
        int size = this.holders.size();
        if (l.shuffled.length != size) {
            long nextLong = l.random.nextLong();
            Random random = new Random(nextLong);
            l = new ShuffleOrder(random).withSize(size);
        }
        this.shuffleOrder = l;
        return buildTimeline();
    }

    public final void releaseReadyHolders() {
        // The Iterator is used so entries can be removed while looping without a
        // ConcurrentModificationException.
        Iterator it = this.enabledHolders.iterator();
        while (it.hasNext()) {
            HolderEntry mediaSourceHolder = (HolderEntry) it.next();
            if (mediaSourceHolder.activePeriodIds.isEmpty()) {
                EventDispatcherHolder os = (EventDispatcherHolder) this.holderCallbacks.get(mediaSourceHolder);
                if (os != null) {
                    os.source.disable(os.caller);
                }
                it.remove();
            }
        }
    }

    /**
     * A holder is freed only once it is both removed and without active periods. It is released,
     * unregistered from the event and DRM dispatchers, and dropped from enabledHolders. getClass
     * throws if the holder has no callback entry.
     */
    public final void maybeReleaseHolder(HolderEntry ps) {
        if (ps.isRemoved && ps.activePeriodIds.isEmpty()) {
            EventDispatcherHolder os = (EventDispatcherHolder) this.holderCallbacks.remove(ps);
            os.getClass();
            ListenerMap wl = os.eventListener;
            Frame source = os.source;
            source.releaseSource(os.caller);
            source.removeEventListener(wl);
            source.removeDrmEventListener(wl);
            this.enabledHolders.remove(ps);
        }
    }

    /**
     * Registers one ListenerMap with both the source's event dispatcher and its DRM dispatcher,
     * using a Handler on the calling thread's Looper or the main Looper. It then prepares the
     * source with the stored playbackListener and allocator.
     */
    public final void enableHolder(HolderEntry ps) {
        Frame source = ps.source;
        ObjectHolder ls = new ObjectHolder(this);
        ListenerMap wl = new ListenerMap(this, 29, ps, false);
        EventDispatcherHolder os = new EventDispatcherHolder(source, ls, wl);
        this.holderCallbacks.put(ps, os);
        int i = Util2.SDK_INT;
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = myLooper == null ? Looper.getMainLooper() : myLooper;
        Handler handler = new Handler(mainLooper, null);
        EventDispatcher c = source.eventDispatcher;
        c.getClass();
        EventForwarder bx = new EventForwarder(handler, wl);
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) c.listeners;
        copyOnWriteArrayList.add(bx);
        Looper myLooper2 = Looper.myLooper();
        Looper mainLooper2 = myLooper2 == null ? Looper.getMainLooper() : myLooper2;
        new Handler(mainLooper2, null);
        DrmEventDispatcher d = source.drmEventDispatcher;
        d.getClass();
        DrmForwarder ev = new DrmForwarder(wl);
        CopyOnWriteArrayList copyOnWriteArrayList2 = (CopyOnWriteArrayList) d.listeners;
        copyOnWriteArrayList2.add(ev);
        source.prepareSource(ls, this.playbackListener, this.allocator);
    }

    /**
     * Works from i2 - 1 down to i, so removing an entry never shifts an index that is still to be
     * removed. Example: i = 1, i2 = 3 removes index 2, then index 1.
     */
    public final void removeHolderRange(int i, int i2) {
        while (true) {
            i2--;
            if (i2 >= i) {
                ArrayList mediaSourceHolders = this.holders;
                HolderEntry mediaSourceHolder = (HolderEntry) mediaSourceHolders.remove(i2);
                this.holdersByUid.remove(mediaSourceHolder.uid);
                // Later holders move back by the removed holder's window count.
                int c = -mediaSourceHolder.source.timeline.inner.getWindowCount();
                for (int i3 = i2; i3 < mediaSourceHolders.size(); i3++) {
                    ((HolderEntry) mediaSourceHolders.get(i3)).firstWindowIndex += c;
                }
                mediaSourceHolder.isRemoved = true;
                // Before prepare no callbacks exist, so release is skipped; the removed flag alone
                // is set.
                if (this.isPrepared) {
                    maybeReleaseHolder(mediaSourceHolder);
                }
            } else {
                return;
            }
        }
    }
}
