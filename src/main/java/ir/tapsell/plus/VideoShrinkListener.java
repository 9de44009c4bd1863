package ir.tapsell.plus;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.ralvato.bodochat.AddPostActivity;
import com.ralvato.bodochat.R;

import java.io.File;

/**
 * Mp4Composer listener of AddPostActivity's trim (kind 0) and size reduction (kind 1). When the
 * result in the cache file my.mp4 is still 20 MB or more, the next step runs (kind 0: bitrate
 * reduction, kind 1: another size reduction); otherwise the dialog closes and the player shows
 * my.mp4.
 */
public final class VideoShrinkListener implements Mp4Composer.Listener {

    public final AddPostActivity activity;
    public final ProgressDialog dialog;
    public final String srcPath;
    public final int kind;

    public VideoShrinkListener(AddPostActivity activity, ProgressDialog dialog, String srcPath, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.srcPath = srcPath;
        this.kind = kind;
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onCompleted() {
        this.activity.runOnUiThread(() -> {
            // 20971520 bytes is 20 MB.
            if (new File(this.activity.getCacheDir() + "/my.mp4").length() >= 20971520) {
                if (this.kind == 0) {
                    this.activity.ReduceBitrateVideo(this.dialog, this.srcPath);
                } else {
                    this.activity.ReduceSizeVideo(this.dialog, this.srcPath);
                }
                return;
            }
            this.dialog.dismiss();
            this.activity.SetVideoInPlayerView(null);
        });
    }

    @Override
    public final void onCanceled() {
        this.activity.runOnUiThread(this.dialog::dismiss);
    }

    @Override
    public final void onFailed(Exception exception) {
        this.activity.runOnUiThread(() -> {
            this.dialog.dismiss();
            Toast.makeText(this.activity, this.activity.getString(R.string.addpost_act_error_try), Toast.LENGTH_LONG).show();
        });
    }
}
