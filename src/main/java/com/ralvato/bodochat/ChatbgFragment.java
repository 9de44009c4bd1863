/*
 * Lets the user choose a chat background from a two-column grid. SetBg stores the chosen number in
 * the SnetworkPrefs preferences under Chatbg and refreshes the grid. When the host activity is
 * NewChatActivity, it also applies the background there at once. The close button pops the back
 * stack through a ClickDispatcher with selector 2.
 */
package com.ralvato.bodochat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.tapsell.plus.ClickDispatcher;

public class ChatbgFragment extends Fragment {

    RecyclerView recyclerView;

    public final void SetBg(int bg_number) {

        SimpleCache simpleCache = Globals.mediaCache;
        SharedPreferences pref = requireActivity().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // reads that follow see the new number.
        pref.edit().putInt("Chatbg", bg_number).apply();

        // The adapter is refreshed in full so that every cell is redrawn after the choice changes.
        recyclerView.getAdapter().notifyDataSetChanged();

        // getLocalClassName drops the package prefix, so this matches only a NewChatActivity
        // directly in this app's package.
        if (requireActivity().getLocalClassName().equals("NewChatActivity")) {
            ((NewChatActivity) requireActivity()).SetChatBackground();
        }

    }

    public static void onCloseClick(ChatbgFragment chatbgFragment, View view) {
        chatbgFragment.closeFragment(view);
    }

    private void closeFragment(View view) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatbg, container, false);
        view.findViewById(R.id.close_btn).setOnClickListener(new ClickDispatcher(this, 2));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new ChatbgAdapter(this));
        return view;
    }
}
