/*
 * Base for binder holders that pass a null string to RemoteBinder; DEFAULT_MODE is always 0.
 */
package ir.tapsell.plus;

public abstract class AbstractBaseHolder extends RemoteBinder implements BinderInterface {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    protected AbstractBaseHolder() {
        super((String) null);
    }
}
