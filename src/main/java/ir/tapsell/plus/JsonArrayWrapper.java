/*
 * JSON array node that keeps its children in an ArrayList and iterates over them. It compares and
 * hashes by that list, so two arrays holding equal elements in the same order are equal and share
 * a hash code.
 */
package ir.tapsell.plus;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArrayWrapper extends JsonValue implements Iterable {
    public final ArrayList elements = new ArrayList();

    @Override
    public final String getAsString() {
        ArrayList arrayList = this.elements;
        if (arrayList.size() == 1) {
            return ((JsonValue) arrayList.get(0)).getAsString();
        }
        throw new IllegalStateException(StringConcat.concat(arrayList.size(), "Array must have size 1, but has size "));
    }

    @Override
    public final Iterator iterator() {
        return this.elements.iterator();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonArrayWrapper) && ((JsonArrayWrapper) obj).elements.equals(this.elements));
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }
}
