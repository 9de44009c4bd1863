/*
 * Treats a double tap on a post image as a heart. The heart animation always plays. Only when the
 * post is not yet hearted does it raise the shown count, check the button, send HeartPost with the
 * post id and update the adapter's likedFlags and heartnum for that item.
 */
package com.ralvato.bodochat;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import ir.tapsell.plus.PostImageTouchListener;

import org.json.JSONException;

public final class DoubleTapListener4 extends GestureDetector.SimpleOnGestureListener {
    public final PostImageTouchListener ref;
    public DoubleTapListener4(PostImageTouchListener ref){
        super();

        this.ref = ref;
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {



                Animation heratani = AnimationUtils.loadAnimation(((MyPostsAdapter) ref.e).activity, R.anim.heratupfade);
                ((MyPostsViewHolder) ref.d).heartView.startAnimation(heratani);
                // A double tap on an already hearted post never unhearts it; only the animation
                // runs.
                if (!((MyPostsViewHolder) ref.d).heartButton.isChecked()) {
                    ((MyPostsViewHolder) ref.d).heartsNum.setText(String.valueOf(Integer.parseInt(((MyPostsViewHolder) ref.d).heartsNum.getText().toString()) + 1));
                    ((MyPostsViewHolder) ref.d).heartButton.setChecked(true);
                    // If reading the post id throws, the count and button have already changed,
                    // but the request and the stored flags are skipped.
                    try {

                        ((MyPostsAdapter) ref.e).activity.HeartPost(((MyPostsAdapter) ref.e).postids.getString(ref.c));
                        ((MyPostsAdapter) ref.e).likedFlags.put(ref.c, 1);
                        ((MyPostsAdapter) ref.e).heartnum.put(ref.c, ((MyPostsAdapter) ref.e).heartnum.getInt(ref.c) + 1);

                    } catch (JSONException e2) {
                    }
                }



        return super.onDoubleTap(e);
    }
}
