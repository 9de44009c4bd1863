package ir.tapsell.plus;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.ralvato.bodochat.AddPostActivity;
import com.ralvato.bodochat.R;

import java.io.File;

/**
 * Mp4Composer listener of AddPostActivity's bitrate reduction (kind 2). When the cache file my.mp4
 * is still 20 MB or more, its size is reduced next; otherwise the dialog closes and the player
 * shows my.mp4.
 */
public final class BitrateReduceListener implements Mp4Composer.Listener {

    public final Object target;
    public final int kind;
    public final ProgressDialog dialog;
    public final String srcPath;

    public BitrateReduceListener(AddPostActivity target, int kind, ProgressDialog dialog, String srcPath) {
        this.target = target;
        this.kind = kind;
        this.dialog = dialog;
        this.srcPath = srcPath;
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onCompleted() {
        AddPostActivity activity = (AddPostActivity) this.target;
        activity.runOnUiThread(() -> {
            // 20971520 bytes is 20 MB.
            if (new File(activity.getCacheDir() + "/my.mp4").length() >= 20971520) {
                activity.ReduceSizeVideo(this.dialog, this.srcPath);
                return;
            }
            this.dialog.dismiss();
            activity.SetVideoInPlayerView(null);
        });
    }

    @Override
    public final void onCanceled() {
        ((AddPostActivity) this.target).runOnUiThread(this.dialog::dismiss);
    }

    @Override
    public final void onFailed(Exception exception) {
        AddPostActivity activity = (AddPostActivity) this.target;
        activity.runOnUiThread(() -> {
            this.dialog.dismiss();
            Toast.makeText(activity, activity.getString(R.string.addpost_act_error_try), Toast.LENGTH_LONG).show();
        });
    }
}
