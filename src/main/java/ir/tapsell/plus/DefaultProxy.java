/*
 * Base for proxies created without a remote binder: the constructor passes null as both the binder
 * and the descriptor to BinderProxy2.
 */
package ir.tapsell.plus;

public abstract class DefaultProxy extends BinderProxy2 {
    protected DefaultProxy() {
        super(null, null);
    }
}
