/*
 * Shows the privacy layout; its close button pops the host activity's fragment back stack,
 * returning to the previous fragment state.
 */
package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class PrivacyFragment extends Fragment {
    private void onCloseClick(final View view) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theview = inflater.inflate(R.layout.fragment_privacy, container, false);
        theview.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
        return theview;
    }

}
