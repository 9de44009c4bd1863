package com.ralvato.bodochat;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import ir.tapsell.plus.PostImageTouchListener;

import org.json.JSONException;

/**
 * The heart animation plays on every double tap. The count and like flag change only while
 * likeButton is unchecked. The count text must be a plain integer, since Integer.parseInt throws
 * on anything else.
 */
public final class DoubleTapListener2 extends GestureDetector.SimpleOnGestureListener {

    public final PostImageTouchListener target;

    /**
     * Constructs a DoubleTapListener2 for use with a GestureDetector.
     *
     * @param holder The bound post item whose like state is updated.
     */
    public DoubleTapListener2(PostImageTouchListener holder) {
        target = holder;
    }

    /**
     * Called when a double-tap event is confirmed. Animates the like icon, marks the
     * post as liked, and updates the like count locally and in the JSON data.
     *
     * @param motionEvent The motion event that triggered the double tap.
     * @return the result of the default handling.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {

        // Animate the heart icon
        ((PostViewHolder2) target.d).heartView.startAnimation(
                AnimationUtils.loadAnimation(
                        ((PostsAdapter) target.e).activity,
                        R.anim.heratupfade
                )
        );

        // If not already liked, increment the like count
        if (!((PostViewHolder2) target.d).heartBtn.isChecked()) {

            // Increase displayed like count
            ((PostViewHolder2) target.d).heartsNumTv.setText(
                    String.valueOf(
                            Integer.parseInt(((PostViewHolder2) target.d).heartsNumTv.getText().toString()) + 1
                    )
            );

            // Mark as liked
            ((PostViewHolder2) target.d).heartBtn.setChecked(true);

            // Update data model
            try {
                ((PostsAdapter) target.e).activity.HeartPost(((PostsAdapter) target.e).postIds.getString(target.c));
                ((PostsAdapter) target.e).likedFlags.put(target.c, 1);

                ((PostsAdapter) target.e).heartCounts.put(
                        target.c,
                        ((PostsAdapter) target.e).heartCounts.getInt(target.c) + 1
                );
            } catch (JSONException ignored) {
            }
        }

        // SimpleOnGestureListener returns false here by default, so the tap is reported as not
        // consumed.
        return super.onDoubleTap(motionEvent);
    }

}//DoubleTapListener2
