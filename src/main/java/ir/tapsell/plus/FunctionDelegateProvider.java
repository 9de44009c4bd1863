package ir.tapsell.plus;

/** Provides an {@link FunctionDelegate}. */
public interface FunctionDelegateProvider {

    /** Returns a delegate. */
    FunctionDelegate getFunctionDelegate();

}
