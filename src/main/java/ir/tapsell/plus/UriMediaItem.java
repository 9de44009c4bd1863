/*
 * A value type that pairs a URI with a list. equals and hashCode both depend only on those two
 * fields, so items that are equal also have the same hash.
 */
package ir.tapsell.plus;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class UriMediaItem {
    public final Uri uri;
    public final ObjectList items;
    static {
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
        Integer.toString(7, 36);
    }


    public UriMediaItem(Uri uri, ObjectList items) {
        List list = Collections.EMPTY_LIST;
        this.uri = uri;
        this.items = items;
        Object[] objArr = new Object[4];
        // Only an empty list is accepted here.
        if (items.size() > 0) {
            items.get(0).getClass();
            throw new ClassCastException();
        }
        ObjectList.fromArray(0, objArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Subclasses cannot arise because the class is final, so instanceof matches exactly this
        // type.
        if (!(obj instanceof UriMediaItem)) {
            return false;
        }
        UriMediaItem gz = (UriMediaItem) obj;
        // A null uri makes both equals and hashCode throw NullPointerException.
        if (this.uri.equals(gz.uri)) {
            int sdkInt = Util2.sdkInt;
            List list = Collections.EMPTY_LIST;
            // The empty-list and constant comparisons are always true, so equality depends only on
            // uri and items.
            if (list.equals(list) && this.items.equals(gz.items)) {
                Long l = -9223372036854775807L;
                if (l.equals(l)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31^4 and 961 is 31^2, so this is a base-31 polynomial over the uri hash, the
        // empty-list hash and the items hash. A long constant is added before the result is cut
        // down to int.
        int i = this.uri.hashCode() * 923521;
        int i1 = (Collections.EMPTY_LIST.hashCode() + i) * 961;
        return (int) ((this.items.hashCode() + i1) * 31 * 31L + -9223372036854775807L);
    }
}
