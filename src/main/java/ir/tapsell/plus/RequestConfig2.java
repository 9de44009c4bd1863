/*
 * Immutable pair of request options and a headers map, both stored as given.
 */
package ir.tapsell.plus;

import java.util.Map;

public final class RequestConfig2 {
    public final RequestOptions config;
    public final Map headers;

    public RequestConfig2(RequestOptions requestOptions, Map map) {
        this.config = requestOptions;
        this.headers = map;
    }
}
