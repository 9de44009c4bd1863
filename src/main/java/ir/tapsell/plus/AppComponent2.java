/*
 * Keeps a module, context and settings, and in its constructor builds a provider, wrapped by
 * LazyProvider2, from factories over this component and its settings.
 */
package ir.tapsell.plus;

import android.content.Context;

public final class AppComponent2 {
  public final LazyProvider2 provider;

  public final AppComponent2 self = this;

  public final AppComponent module;

  public final Context context;

  public final AppSettings settings;

  public AppComponent2(AppComponent module, Context context, AppSettings settings) {
    this.module = module;
    this.context = context;
    this.settings = settings;

    // self is set by its field initializer before this constructor body runs, so it is already
    // non-null here.
    ContextAccess selfFactory = ContextAccess.of(this.self);
    ContextAccess settingsFactory = ContextAccess.of(settings);
    DelegateFactory delegate = new DelegateFactory(settingsFactory, 0);

    this.provider = LazyProvider2.wrap(
      new ProviderPair(selfFactory, delegate, 13)
    );
  }
}
