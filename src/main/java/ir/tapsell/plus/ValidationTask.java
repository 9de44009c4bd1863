/*
 * Runnable that calls validate on a remote adapter. It passes the request's context wrapped in an
 * ObjectWrapper, the payload, the extras, the first module bundle, the config parameters and the
 * listener. A RemoteException from that call is routed to errorHandler rather than thrown.
 */
package ir.tapsell.plus;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

public final class ValidationTask implements Runnable {
    public final AdapterRequest holder;
    public final RemoteAdapter service;
    public final Bundle extras;
    /** Index 0 is the entry used. */
    public final List modules;
    /** Completion listener forwarded into the service call. */
    public final ValidationListener listener;
    public final ResultFuture errorHandler;

    public ValidationTask(AdapterRequest holder,RemoteAdapter service,Bundle extras,List modules,ValidationListener listener,ResultFuture errorHandler) {
        this.holder = holder;
        this.service = service;
        this.extras = extras;
        this.modules = modules;
        this.listener = listener;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void run() {
        final AdapterRequest request = holder;
        final RemoteAdapter adapter = service;
        final Bundle requestExtras = extras;
        final List entries = modules;
        final ValidationListener callback = listener;
        try {
            ObjectWrapper wrapper =new ObjectWrapper(request.context);
            // The first list entry must be a Bundle. An empty list throws
            // IndexOutOfBoundsException, which is not caught here, and neither is any other
            // non-remote exception.
            adapter.validate(wrapper,request.payload,requestExtras,(Bundle) entries.get(0),request.config.parameters,callback) ;
        } catch (RemoteException e) {
            errorHandler.fail(e);
        }
    }
}
