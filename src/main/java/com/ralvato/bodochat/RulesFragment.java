/*
 * Shows the rules screen from its layout, with a close button that pops the fragment back stack to
 * return to the previous screen.
 */
package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class RulesFragment extends Fragment {



    public RulesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rules, container, false);


        rootView.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);

        return rootView;
    }

    /**
     * This pops the top entry of the activity's back stack rather than removing this fragment
     * directly.
     */
    private void onCloseClick(View view) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

}
