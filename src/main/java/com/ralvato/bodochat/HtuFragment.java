/*
 * Shows a static help screen whose close button pops the host activity's fragment back stack.
 */
package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class HtuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_htu, container, false);

        v.findViewById(R.id.close_btn).setOnClickListener(this::popBack);

        return v;
    }

    private void popBack(View view) {
        // popBackStack is asynchronous, so the top entry is removed on the fragment manager's next
        // pass, not during this click.
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
