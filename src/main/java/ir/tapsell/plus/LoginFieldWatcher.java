package ir.tapsell.plus;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Hides the soft keyboard once a login field is complete: kind 0 the mobile number (11 digits),
 * kind 1 the last code box (one digit).
 */
public final class LoginFieldWatcher implements TextWatcher {
    public final Fragment fragment;
    public final View root;
    public final int kind;

    public LoginFieldWatcher(Fragment fragment, View root, int kind) {
        this.fragment = fragment;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int complete;
        switch (this.kind) {
            case 0:
                complete = 11;
                break;
            default:
                complete = 1;
                break;
        }
        if (s.length() == complete) {
            InputMethodManager imm = (InputMethodManager) this.fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.root.getWindowToken(), 0);
        }
    }
}
