/*
 * Predicate that checks one part of an intent against a fixed string, with kind choosing the
 * check. Kind 1 compares strings for equality. Kind 2 passes the value and a ComponentName to
 * IntentSanitizer.Builder. Kinds 0, 3 and 4, and any other value, pass a Uri and the value to
 * separate IntentSanitizer.Builder helpers. and, or and negate delegate to PredicateOps whatever
 * the kind.
 */
package ir.tapsell.plus;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentPredicate implements Predicate {

    public final int kind;
    public final String value;

    public IntentPredicate(String str, int kind) {
        this.kind = kind;
        this.value = str;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        int i = this.kind;
        return PredicateOps.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        // Each kind is negated the same way, by wrapping this predicate with PredicateOps.negate.
        switch (this.kind) {
            case 0:
                return PredicateOps.negate(this);
            case 1:
                return PredicateOps.negate(this);
            case 2:
                return PredicateOps.negate(this);
            case 3:
                return PredicateOps.negate(this);
            case 4:
                return PredicateOps.negate(this);
            default:
                return PredicateOps.negate(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        int i = this.kind;
        return PredicateOps.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The argument is cast to the type its kind expects, so passing a Uri to kind 1 or a
        // String to kind 0 throws ClassCastException.
        switch (this.kind) {
            case 0: {
                String str = this.value;
                return IntentSanitizer.Builder.g((Uri) obj, str);
            }
            case 1: {
                // Equality is tested as value.equals(obj), so a null argument gives false rather
                // than an exception.
                return this.value.equals((String) obj);
            }
            case 2: {
                return IntentSanitizer.Builder.c(this.value, (ComponentName) obj);
            }
            case 3: {
                String str2 = this.value;
                return IntentSanitizer.Builder.n((Uri) obj, str2);
            }
            case 4: {
                String str3 = this.value;
                return IntentSanitizer.Builder.d((Uri) obj, str3);
            }
            default: {
                String str3 = this.value;
                return IntentSanitizer.Builder.h((Uri) obj, str3);
            }
        }
    }
}
