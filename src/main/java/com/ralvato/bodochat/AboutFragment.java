/*
 * Shows the about screen. onCreateView inflates the layout, writes a version label and wires the
 * send-email and close buttons through AboutClickListener instances with selectors 0 and 1. The
 * static methods forward to private handlers that either send a mailto intent through
 * Globals.startIfHandled or pop the activity's back stack.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.tapsell.plus.AboutClickListener;

public class AboutFragment extends Fragment {

    public static void onSendEmailClick(AboutFragment aboutFragment, View view) {
        aboutFragment.openEmailApp(view);
    }

    public static void onCloseClick(AboutFragment aboutFragment, View view) {
        aboutFragment.closeFragment(view);
    }

    private void openEmailApp(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:contact@mail.example"));
        Globals.startIfHandled(requireActivity(), intent);
    }

    private void closeFragment(View view) {
        // Popping the back stack undoes the most recent back-stack transaction rather than
        // removing this fragment by reference.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        TextView versionTv = view.findViewById(R.id.version_tv);
        // The label is the localized prefix followed by the literal "51", so changing the shown
        // version means editing this string.
        versionTv.setText(getString(R.string.about_frg_app_version) + "51");

        view.findViewById(R.id.sendemail_btn).setOnClickListener(new AboutClickListener(this, 0));
        view.findViewById(R.id.close_btn).setOnClickListener(new AboutClickListener(this, 1));

        return view;
    }
}
