/*
 * Holds the four views of one comment row, found once from the inflated row, together with the
 * owning CommentsAdapter2.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PostCommentViewHolder extends RecyclerView.ViewHolder {
    TextView name_tv;
    TextView time_tv;
    ImageView user_iv;
    TextView comment_tv;
    /**
     * Set once in the constructor so row code can reach the adapter that created this holder.
     */
    final CommentsAdapter2 adapter;

    public PostCommentViewHolder(@NonNull CommentsAdapter2 adapter, View view){
        super(view);
        this.adapter = adapter;

        name_tv=view.findViewById(R.id.name_tv);
        time_tv=view.findViewById(R.id.time_tv);
        comment_tv=view.findViewById(R.id.comment_tv);
        user_iv=view.findViewById(R.id.user_iv);
    }

}
