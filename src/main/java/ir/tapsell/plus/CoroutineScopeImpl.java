package ir.tapsell.plus;

/**
 * This class just wraps the [coroutineContext]
 */
public final class CoroutineScopeImpl implements CoroutineScope {
  public final CoroutineContext coroutineContext;
  
  /**
   * Creates a scope for the given [coroutineContext].
   */
  public CoroutineScopeImpl(CoroutineContext coroutineContext) {
    this.coroutineContext = coroutineContext;
  }
  
  @Override
  public final CoroutineContext getCoroutineContext() {
    return coroutineContext;
  }


  /**
   * The output shows only the wrapped context, so two scopes over the same context print
   * identically.
   */
  @Override
  public final String toString() {
    return "CoroutineScope(coroutineContext=" + this.coroutineContext + ")";
  }
}
