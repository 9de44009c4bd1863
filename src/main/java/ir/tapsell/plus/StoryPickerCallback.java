package ir.tapsell.plus;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralvato.bodochat.AddStoryActivity;

/**
 * AddStoryActivity's picker results: kind 0 gets the ACTION_PICK result (an ActivityResult), kind 1
 * the photo picker's Uri. One class serves both result types, so the callback is raw.
 */
@SuppressWarnings("rawtypes")
public final class StoryPickerCallback implements ActivityResultCallback {

    public final AddStoryActivity activity;
    public final int kind;

    public StoryPickerCallback(AddStoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0:
                AddStoryActivity.onPickResult(this.activity, (ActivityResult) result);
                return;
            default:
                AddStoryActivity.onImageSelected(this.activity, (Uri) result);
                return;
        }
    }
}
