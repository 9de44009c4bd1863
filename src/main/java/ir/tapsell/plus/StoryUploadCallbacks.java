package ir.tapsell.plus;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.AddStoryActivity;

/**
 * Both callbacks of AddStoryActivity's story upload; the progress dialog is handed on so the
 * handlers can close it.
 */
public final class StoryUploadCallbacks implements Response.Listener<String>, Response.ErrorListener {

    public final AddStoryActivity activity;
    public final ProgressDialog dialog;

    public StoryUploadCallbacks(AddStoryActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        AddStoryActivity.onStoryResponse(this.activity, this.dialog, response);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AddStoryActivity.onStoryError(this.activity, this.dialog, error);
    }
}
