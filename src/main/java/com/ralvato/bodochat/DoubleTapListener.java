/*
 * Handles a double tap on a post image by playing the heart animation. When the post is not
 * already hearted, it also hearts it: the displayed count goes up by one, the heart button is
 * checked and HeartPost is sent for the post's id. The adapter's likedFlags and heartCounts at
 * that index are then updated to match the view.
 */
package com.ralvato.bodochat;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import ir.tapsell.plus.PostImageTouchListener;

import org.json.JSONException;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final PostImageTouchListener holder;

    public DoubleTapListener(PostImageTouchListener holder) {
        this.holder = holder;
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        ((PostViewHolder) holder.d).heartView.startAnimation(AnimationUtils.loadAnimation(((PostAdapter) holder.e).fragment.requireActivity(), R.anim.heratupfade));
        // A post already hearted only gets the animation, so repeated double taps never add to the
        // count twice.
        if (!((PostViewHolder) holder.d).heartButton.isChecked()) {
            ((PostViewHolder) holder.d).heartsCountView.setText(String.valueOf(Integer.parseInt(((PostViewHolder) holder.d).heartsCountView.getText().toString()) + 1));
            ((PostViewHolder) holder.d).heartButton.setChecked(true);
            try {
                ((PostAdapter) holder.e).fragment.HeartPost(((PostAdapter) holder.e).postIds.getString(holder.c));
                ((PostAdapter) holder.e).likedFlags.put(holder.c, 1);
                ((PostAdapter) holder.e).heartCounts.put(holder.c, ((PostAdapter) holder.e).heartCounts.getInt(holder.c) + 1);
            } catch (JSONException ignored) {
            }
        }
        return super.onDoubleTap(e);
    }
}
