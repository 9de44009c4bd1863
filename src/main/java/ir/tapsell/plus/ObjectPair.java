/*
 * Serializable pair of two objects, compared part by part in order. toString gives text such as
 * "(x, y)", and a null part prints as null.
 */
package ir.tapsell.plus;

import java.io.Serializable;

public final class ObjectPair implements Serializable {

    public final Object a;

    public final Object b;

    public ObjectPair(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectPair)) {
            return false;
        }
        ObjectPair objectPair = (ObjectPair) obj;
        if (!ClassUtils.areEqual(this.a, objectPair.a)) {
            return false;
        }
        return ClassUtils.areEqual(this.b, objectPair.b);
    }

    @Override
    public final int hashCode() {
        Object obj = this.a;
        int hashCode = 0;
        // The hash is 31 * hash(a) + hash(b), with null counting as 0: for a = "x" and b = null
        // that is 31 * 120 + 0 = 3720.
        int hashCode2 = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.b;
        if (obj2 != null) {
            hashCode = obj2.hashCode();
        }
        return hashCode2 + hashCode;
    }

    @Override
    public final String toString() {
        return "(" + this.a + ", " + this.b + ")";
    }
}
