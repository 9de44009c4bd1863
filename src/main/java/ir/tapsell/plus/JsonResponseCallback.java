/*
 * Bridges a JSON request callback to a SettableResult. On success the owner's parser turns the
 * body into a value that completes the result; an error message or a JSONException fails it
 * instead. Both paths call closeable.finish in a finally block, so the tracker is finished once
 * per callback whatever the outcome.
 */
package ir.tapsell.plus;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseCallback implements JsonResultListener {
    public final ResponseHandler owner;
    public final RequestTracker closeable;
    public final SettableResult resultSink;

    public JsonResponseCallback(ResponseHandler owner, RequestTracker closeable, SettableResult resultSink) {
        this.owner = owner;
        this.closeable = closeable;
        this.resultSink = resultSink;
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        try {
            // never taken; keeps the JSONException handler below reachable for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // owner.parser must be a ResponseParser; otherwise the cast throws ClassCastException,
            // which is not caught here, although finish still runs.
            resultSink.complete(((ResponseParser) owner.parser).parse(jSONObject));
        } catch (IllegalStateException e) {
        } catch (JSONException e) {
            resultSink.fail(e);
        } finally {
            closeable.finish();
        }
    }

    @Override
    public final void onError(String errorMessage) {
        try {
            if (errorMessage == null) {
                // A null message yields a RequestException built without one.
                resultSink.fail(new RequestException());
            } else {
                resultSink.fail(new RequestException(errorMessage));
            }
        } catch (IllegalStateException e) {
        } finally {
            closeable.finish();
        }
    }
}
