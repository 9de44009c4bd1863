/*
 * A mutable holder of request settings, filled in field by field.
 */
package ir.tapsell.plus;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.WebSocket;

public class RequestConfig {
    public boolean debug;
    public boolean testMode;
    public HashMap headers;
    public String language;
    public String placement;
    public String url;
    /**
     * A value of -1 marks the timeout and the retry count as not set.
     */
    public int connectTimeout = -1;
    public int retryCount = -1;
    public WebSocket.Factory webSocketFactory;
    public Call.Factory callFactory;
}
