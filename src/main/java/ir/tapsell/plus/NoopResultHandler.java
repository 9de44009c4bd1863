/*
 * ResultFuture subclass that adds only a public no-argument constructor.
 */
package ir.tapsell.plus;

public final class NoopResultHandler extends ResultFuture {

    public NoopResultHandler(){
        super();
    }

}
