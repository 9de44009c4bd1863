/*
 * Serves as both the success and the error listener of a Volley string request for
 * NewChatActivity. It forwards the activity, the progress dialog and either the response text or
 * the VolleyError to a static handler on the activity, chosen by the action code fixed at
 * construction.
 */
package ir.tapsell.plus;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.NewChatActivity;

public final class NewChatCallbacks  implements Response.Listener<String>, Response.ErrorListener {

    public final NewChatActivity activity;
    public final ProgressDialog dialog;

    public final int action;
    public NewChatCallbacks(NewChatActivity activity, ProgressDialog dialog, int action)
    {
        this.action=action;
        this.activity=activity;
        this.dialog=dialog;


    }

    @Override
    public void onResponse(String jsonresult) {
        // Action 0 goes to the upload handler; every other value goes to the audio upload handler.
        switch (action) {
            case 0:
                NewChatActivity.onUploadResponse(this.activity,dialog,jsonresult);
                return;
            default:
                NewChatActivity.onUploadAudioResponse(this.activity,dialog,jsonresult);
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError failure_info) {
        switch (action) {
            case 1:
                NewChatActivity.onUploadError(this.activity,dialog,failure_info);
                return;
            default:
                NewChatActivity.onUploadAudioError(this.activity,dialog,failure_info);
                return;
        }
    }
}
