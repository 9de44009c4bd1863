/*
 * A Function whose apply forwards the argument, with the AbstractBaseGraph$2 instance given at
 * construction, to static method f when the selector is 0, b when it is 1, and e for any other
 * value.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class d implements Function {

    public final int a;
    public final AbstractBaseGraph$2 b;

    public d(AbstractBaseGraph$2 abstractBaseGraph$2, int i) {
        this.a = i;
        this.b = abstractBaseGraph$2;
    }

    @Override
    public final Object apply(Object obj) {
        // The selector is fixed at construction, so each instance always calls the same target.
        switch (this.a) {
            case 0:
                return AbstractBaseGraph$2.f(this.b, obj);
            case 1:
                return AbstractBaseGraph$2.b(this.b, obj);
            default:
                return AbstractBaseGraph$2.e(this.b, obj);
        }
    }
}
