/*
 * Binder proxy that only passes a remote IBinder and its interface descriptor on to BinderProxy2.
 */
package ir.tapsell.plus;

import android.os.IBinder;

public final class ProxyBinderClient extends BinderProxy2 {
   public ProxyBinderClient(IBinder remote, String interfaceDescriptor) {
      super(remote, interfaceDescriptor);
   }
}
