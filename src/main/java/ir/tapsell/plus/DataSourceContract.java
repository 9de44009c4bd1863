/*
 * Declares a readable data source that is opened with a request, exposes its URI and response
 * headers, reports transfers to observers and is closed.
 */
package ir.tapsell.plus;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface DataSourceContract extends ReadableSource {
    void addTransferListener(TransferObserver observer);

    void close() throws IOException;

    Uri getUri();

    long open(DataRequest request) throws IOException;

    Map getResponseHeaders();
}
