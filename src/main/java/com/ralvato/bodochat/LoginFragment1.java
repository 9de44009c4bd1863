/*
 * First login page, whose single button moves the host LoginActivity's pager to page 1, the mobile
 * number page.
 */
package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LoginFragment1 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login1, container, false);
        View login_btn = v.findViewById(R.id.login_btn);
        login_btn.setOnClickListener(view -> {
            // The cast fails unless the host is LoginActivity.
            LoginActivity myactivity = (LoginActivity) requireActivity();
            myactivity.SetCurrentViewpagerItem(1);
        });
        return v;
    }
}
