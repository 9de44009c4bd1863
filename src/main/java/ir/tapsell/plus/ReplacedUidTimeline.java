/*
 * Wraps a timeline and hides one window uid and one period uid behind placeholders. A period whose
 * uid equals periodUid is reported as PLACEHOLDER_UID, and a window matching windowUid is reported
 * as WindowInfo.DEFAULT_UID. An index lookup for the placeholder is mapped back to the real period
 * uid.
 */
package ir.tapsell.plus;

public final class ReplacedUidTimeline extends ForwardingTimeline {

    public static final Object PLACEHOLDER_UID = new Object();

    public final Object windowUid;

    public final Object periodUid;

    public ReplacedUidTimeline(Metadata2 timeline, Object windowUid, Object periodUid) {
        super(timeline);
        this.windowUid = windowUid;
        this.periodUid = periodUid;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // This reverses the substitution in getUidOfPeriod: a lookup for PLACEHOLDER_UID searches
        // for the real period uid. When no periodUid is set, the placeholder itself is searched
        // for.
        if (PLACEHOLDER_UID.equals(uid)) {
            Object replacement = this.periodUid;
            if (replacement != null) {
                uid = replacement;
            }
        }
        return this.timeline.getIndexOfPeriod(uid);
    }

    @Override
    public final PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
        this.timeline.getPeriod(periodIndex, period, setIds);
        // The placeholder is written only when setIds is true. Otherwise the uid filled in by the
        // wrapped timeline stays as it is.
        if (Util2.areEqual(period.uid, this.periodUid) && setIds) {
            period.uid = PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public final WindowInfo getWindow(int windowIndex, WindowInfo window, long defaultPositionProjectionUs) {
        this.timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        if (Util2.areEqual(window.uid, this.windowUid)) {
            window.uid = WindowInfo.DEFAULT_UID;
        }
        return window;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Object uidOfPeriod = this.timeline.getUidOfPeriod(periodIndex);
        return Util2.areEqual(uidOfPeriod, this.periodUid) ? PLACEHOLDER_UID : uidOfPeriod;
    }

}
