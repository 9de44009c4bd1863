/*
 * Base for Google Play services clients that carry a fixed set of scopes taken from
 * ClientSettings. The constructor null-checks the two callbacks, wraps them for the base client,
 * and stores the scope set. getScopes returns that set only when sign-in is required, while
 * getAllScopes always returns it.
 */
package ir.tapsell.plus;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class ScopedGmsClient extends BaseClient implements GmsClient {
   public final Set scopes;

   public ScopedGmsClient(Context context, Looper looper, int clientSettings, ClientSettings listener, ConnectionCallbacks callbacks, ConnectionFailedListener onConnectionFailedListener, int variant) {
      // checked() runs on both callbacks before the base constructor uses them, so a missing
      // callback fails in ClassUtil.checkNotNull.
      super(context, looper, ClientSupervisor.getInstance(context), ClientApi.instance, clientSettings, new ConsentHolder(checked(callbacks), 7), new VideoSource(checked(onConnectionFailedListener), 5), (String)listener.packageName);
      Set scopes = (Set)listener.scopes;
      Set set = scopes;
      Iterator iterator = scopes.iterator();

      Scope scope;
      do {
         if (!iterator.hasNext()) {
            this.scopes = set;
            return;
         }

         scope = (Scope)iterator.next();
      } while(set.contains(scope));

      throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
   }

   // Validates an argument before it is handed to the base constructor.
   private static <T> T checked(T value) {
      ClassUtil.checkNotNull(value);
      return value;
   }

   @Override
   public final Set getScopes() {
      // When requiresSignIn() is false, this returns an empty immutable set, even though
      // getAllScopes still reports the stored scopes.
      return this.requiresSignIn() ? this.scopes : Collections.emptySet();
   }

   @Override
   public final Set getAllScopes() {
      return this.scopes;
   }

   @Override
   public final Account getAccount() {
      // No account is associated with this client; the result is always null.
      return null;
   }
}
