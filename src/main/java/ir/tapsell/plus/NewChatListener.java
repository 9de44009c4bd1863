/*
 * Receives the outcome of a Volley string request for a chat and passes the response, or the
 * error, to static methods of NewChatActivity. It also passes the group flag and chat id captured
 * at construction.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvato.bodochat.NewChatActivity;

public final class NewChatListener implements Response.Listener<String>, Response.ErrorListener {
    public final NewChatActivity activity;
    public final String chatId;
    public final boolean isGroup;
    /**
     * The values are fixed for each instance, so every request needs its own listener to carry its
     * chat id and group flag.
     */
    public NewChatListener(NewChatActivity newChatActivity, boolean z, String str) {
        this.activity = newChatActivity;
        this.isGroup = z;
        this.chatId = str;
    }

    @Override
    public final void onResponse(String str) {
        NewChatActivity.handleFChatResponse(this.activity, this.isGroup, this.chatId, str);
    }

    @Override
    public final void onErrorResponse(VolleyError th) {
        NewChatActivity.onFChatError(this.activity, this.isGroup, this.chatId, th);
    }
}
