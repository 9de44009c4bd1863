package ir.tapsell.plus;

import android.app.ProgressDialog;

import com.ralvato.bodochat.AddPostActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of AddPostActivity's video upload (kind 1). The reply is the same JSON object
 * as the photo post's and goes to the same handlers, on the main thread.
 */
public final class VideoUploadCallback implements Callback<ResponseBody> {

    public final int kind;
    public final AddPostActivity activity;
    public final ProgressDialog dialog;

    public VideoUploadCallback(int kind, AddPostActivity activity, ProgressDialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String body = null;
        try {
            if (response.body() != null) {
                body = response.body().string();
            }
        } catch (IOException ignored) {
        }
        final String reply = body;
        this.activity.runOnUiThread(() -> {
            if (reply != null) {
                AddPostActivity.onVideoUploadResponse(this.activity, this.dialog, reply);
            } else {
                AddPostActivity.onVideoUploadError(this.activity, this.dialog, null);
            }
        });
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        this.activity.runOnUiThread(() -> AddPostActivity.onVideoUploadError(this.activity, this.dialog, t));
    }
}
