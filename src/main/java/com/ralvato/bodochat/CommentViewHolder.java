/*
 * Holds one comment row's views, looked up once by id when the holder is built, together with the
 * CommentsAdapter that made it, so binding code can fill the name, time, text and image without
 * searching the layout again.
 */
package com.ralvato.bodochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    TextView name_tv;
    TextView time_tv;
    TextView comment_tv;
    ImageView user_iv;
    /**
     * The creating adapter, fixed for the holder's lifetime, so row code can reach adapter state.
     */
    final  CommentsAdapter Adapter;
    public CommentViewHolder(@NonNull CommentsAdapter adapter, @NonNull View itemView) {
        super(itemView);

        Adapter = adapter;


        name_tv=  itemView.findViewById(R.id.name_tv);
        time_tv= itemView.findViewById(R.id.time_tv);
        comment_tv = itemView.findViewById(R.id.comment_tv);

        user_iv = itemView.findViewById(R.id.user_iv);

        }

}
