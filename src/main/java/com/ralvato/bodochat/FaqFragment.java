/*
 * Inflates the FAQ layout and, when its close button is tapped, pops the top entry of the
 * activity's fragment back stack, so it closes only if it was shown through a back stack
 * transaction.
 */
package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FaqFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        view.findViewById(R.id.close_btn).setOnClickListener(this::closeFragment);
        return view;
    }

    private void closeFragment(View view) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
