/*
 * Exposes one shared SignInScope; class loading also constructs profile and email Scopes.
 */
package ir.tapsell.plus;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
  public static final SignInScope signInScope = new SignInScope(0);

  static {
    new Scope(1, "profile");
    new Scope(1, "email");
  }
}
