package com.ralvato.bodochat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one group chat row (recycler_item_gchat), looked up once when the holder is
 * created. adapter keeps the owning GroupChatAdapter.
 */
public class GroupMessageViewHolder extends RecyclerView.ViewHolder {
    ViewGroup plyt;
    TextView rcyclr_tv;
    TextView rcyclr_tv2;
    TextView rcyclr_name_tv;
    ImageView rcyclr_iv;
    View rcyclr_biv;
    ViewGroup rpplyt;
    TextView rcyclr_rptv;
    TextView rcyclr_rpname_tv;
    View parentView;
    final GroupChatAdapter adapter;

    public GroupMessageViewHolder(@NonNull GroupChatAdapter creAdapter, View itemView) {
        super(itemView);
        adapter = creAdapter;
        plyt = itemView.findViewById(R.id.plyt);
        rcyclr_tv = itemView.findViewById(R.id.rcyclr_tv);
        rcyclr_tv2 = itemView.findViewById(R.id.rcyclr_tv2);
        rcyclr_name_tv = itemView.findViewById(R.id.rcyclr_name_tv);
        rcyclr_iv = itemView.findViewById(R.id.rcyclr_iv);
        rcyclr_biv = itemView.findViewById(R.id.rcyclr_biv);
        rpplyt = itemView.findViewById(R.id.rpplyt);
        rcyclr_rptv = itemView.findViewById(R.id.rcyclr_rptv);
        rcyclr_rpname_tv = itemView.findViewById(R.id.rcyclr_rpname_tv);
        parentView = itemView;
    }
}
