/*
 * Future step that applies an async function to an input value and keeps the ListenableFuture it
 * returns. compute rejects a null result, and complete adopts a future as this future's result.
 */
package ir.tapsell.plus;

import android.os.RemoteException;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

import org.json.JSONException;

public final class AsyncFunctionFuture extends FutureFunctionBase {
	public AsyncFunctionFuture(final ListenableFuture listenableFuture, final Object object) {
		super(listenableFuture, object);
	}

	@Override
	public final Object compute(final Object o, final Object o2) throws RemoteException, RemoteServiceException, JsonParseException, NetworkException, ApiException, IOException, JSONException {
		final AsyncFutureFunction asyncFunction = (AsyncFutureFunction) o;
		final ListenableFuture now = asyncFunction.apply(o2);
		// A null return is turned into a NullPointerException whose message includes the function.
		if (now == null) {
			throw new NullPointerException(EnumEntriesFactory.format("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", asyncFunction));
		}
		return now;
	}

	@Override
	public final void complete(final Object o) {
		// Expects a ListenableFuture, such as the one compute returns; anything else fails the
		// cast.
		this.setFuture((ListenableFuture) o);
	}
}
