/*
 * Receives an image from a Glide load and writes it into the device's image collection through
 * MediaStore. It reports the outcome with a short toast, using the host adapter's activity as
 * context.
 */
package com.ralvato.bodochat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Date;

public final class ImageSaveTarget extends CustomTarget<Object> {
    public final NewChatAdapter host;

    public ImageSaveTarget(NewChatAdapter host) {
        this.host = host;
    }

    @Override
    public void onResourceReady(@NonNull Object imageObj, Transition<? super Object> transition) {
        // The request feeding this target must decode to a Bitmap, since the resource is cast
        // directly.
        Bitmap bitmap = (Bitmap) imageObj;
        Context context = host.activity;

        // The image is titled img_ plus the current time in milliseconds; a null return means the
        // insert failed and selects the error message.
        String savedUrl = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), bitmap,
                "img_" + new Date().getTime(), "");
        Toast.makeText(context, context.getString(savedUrl != null
                        ? R.string.newchat_img_saved_gallery : R.string.newchat_act_error_save_img),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Context context = host.activity;
        Toast.makeText(context, context.getString(R.string.newchat_act_error_save_img), Toast.LENGTH_SHORT).show();
    }
}
