/*
 * Collects a six-digit one-time code typed into six single-character boxes and submits it with the
 * mobile number read from the activity's fragment2 to LoginActivity.Login. onCreateView wires an
 * OtpTextWatcher to every box, an extra watcher to the sixth box, and the login, resend and USSD
 * listeners. AutoFillCodeEdittext fills the boxes from a received code and logs in without a
 * button press. MyTimer disables the resend button and starts the countdown, which onDestroy
 * cancels. The USSD button dials only when CALL_PHONE is granted; otherwise it requests that
 * permission.
 */
package com.ralvato.bodochat;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ir.tapsell.plus.OtpTextWatcher;
import ir.tapsell.plus.LoginFieldWatcher;

public class LoginFragment3 extends Fragment {

    /**
     * Created with the fragment and shared by MyTimer, which starts it, and onDestroy, which
     * cancels it.
     */
    private final CountDownTimer countDownTimer = new ResendCodeTimer(this);
    private EditText otp_textbox_one;
    private EditText otp_textbox_two;
    private EditText otp_textbox_three;
    private EditText otp_textbox_four;
    public EditText otp_textbox_five;
    private EditText otp_textbox_six;
    /**
     * Kept in a field so AutoFillCodeEdittext can detach and reattach this same instance around
     * its programmatic setText calls.
     */
    private TextWatcher closeSoftWatcher;
    public Button login_btn;
    public Button resend_code_btn;

    /**
     * Requires exactly six characters, all digits: "12345" fails on length and "12a456" fails on
     * digits. A failure also shows a toast, so callers need not report it.
     */
    private boolean IsValidCode(String code) {
        if (code.length() == 6 && TextUtils.isDigitsOnly(code))
            return true;
        else {
            Toast.makeText(getActivity(), getString(R.string.login3_frg_wrong_code), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * The code is the six boxes joined in order, so an empty box yields fewer than six characters
     * and is rejected.
     */
    private void onLoginButtonClick(View v) {
        String mobile = ((LoginActivity) requireActivity()).fragment2.GetMobileText();
        String code = otp_textbox_one.getText().toString() + otp_textbox_two.getText().toString() + otp_textbox_three.getText().toString() + otp_textbox_four.getText().toString() + otp_textbox_five.getText().toString() + otp_textbox_six.getText().toString();

        // && short-circuits, so an invalid mobile shows only its own toast and the code is not
        // checked.
        if (IsValidMobile(mobile) && IsValidCode(code)) {
            ((LoginActivity) requireActivity()).Login(mobile, code, false);
        }
    }

    /**
     * Accepts exactly 11 digits starting with "09", that is "09" followed by nine digits; a
     * 10-digit number or one starting "9" fails and shows a toast.
     */
    private boolean IsValidMobile(String mobile) {
        if (mobile.length() == 11 && TextUtils.isDigitsOnly(mobile) && mobile.startsWith("09"))
            return true;
        else {
            Toast.makeText(getActivity(), getString(R.string.login3_frg_wrong_mobile), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * The mobile is validated again here because it is read from another fragment, not from this
     * screen.
     */
    private void onResendCodeClick(View v) {
        String mobile = ((LoginActivity) requireActivity()).fragment2.GetMobileText();
        if (IsValidMobile(mobile))
            ((LoginActivity) requireActivity()).SendCode(mobile, true, false);
    }

    /**
     * Copies the same USSD string that runUssd dials, so the user can paste it into the dialer by
     * hand.
     */
    private void onCopyUssdClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("USSD CafeChat", "*6655*6655125*2#");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(requireActivity(), getString(R.string.login3_frg_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * The view argument is unused; it exists only so the method fits the click-listener lambda.
     */
    public static void dismissDialog(Dialog Dialog, View view) {
        Dialog.dismiss();
    }

    /**
     * Builds a titleless dialog with a transparent window; getWindow can be null, hence the check.
     * Tapping the code text copies it, and the confirm button closes the dialog.
     */
    private void onUssdHelpClick(View view) {
        final Dialog Dialog = new Dialog(requireActivity(), R.style.dialogAnim);
        Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Dialog.getWindow() != null)
            Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Dialog.setContentView(R.layout.dialog_ussdhelp);
        Dialog.findViewById(R.id.confirm_btn).setOnClickListener(v -> dismissDialog(Dialog, v));
        Dialog.findViewById(R.id.ussdcode_tv).setOnClickListener(v -> onCopyUssdClick(v));
        Dialog.show();
    }

    private boolean isAllowedPermission() {
        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    private void onUssdButtonClick(View view) {
        RunUssd();
    }

    /**
     * Without CALL_PHONE this only sends the permission request and does not dial.
     */
    public void RunUssd() {
        if (isAllowedPermission())
            runUssd();
        else
            requestPermission();
    }

    /**
     * Dials directly with ACTION_CALL, which needs CALL_PHONE; RunUssd checks that first.
     */
    public void runUssd() {
        // '#' is sent as "%23" because an unencoded '#' in a tel: URI would begin a fragment and
        // be dropped from the number.
        String ussd = "*6655*6655125*2" + Uri.encode("#");
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));
    }

    private void requestPermission() {
        // The request goes through the activity with request code 789, so the result is delivered
        // to the activity, not to this fragment.
        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, 789);
    }

    /**
     * Any code whose length is not six is ignored. The context is cast to LoginActivity, so it
     * must be that activity.
     */
    public void AutoFillCodeEdittext(Context context, String onetimecode) {
        if (onetimecode.length() == 6) {
            // closeSoftWatcher is detached while the six setText calls run and reattached after
            // them, so it does not react to the programmatic filling.
            otp_textbox_six.removeTextChangedListener(closeSoftWatcher);
            otp_textbox_one.setText(onetimecode.substring(0, 1));
            otp_textbox_two.setText(onetimecode.substring(1, 2));
            otp_textbox_three.setText(onetimecode.substring(2, 3));
            otp_textbox_four.setText(onetimecode.substring(3, 4));
            otp_textbox_five.setText(onetimecode.substring(4, 5));
            otp_textbox_six.setText(onetimecode.substring(5, 6));
            otp_textbox_six.addTextChangedListener(closeSoftWatcher);
            // IsValidCode still runs, so a six-character code with a non-digit is rejected here
            // with a toast.
            String mobile = ((LoginActivity) context).fragment2.GetMobileText();
            if (IsValidMobile(mobile) && IsValidCode(onetimecode)) {
                ((LoginActivity) context).Login(mobile, onetimecode, false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login3, container, false);

        otp_textbox_one = rootView.findViewById(R.id.otp_edit_box1);
        otp_textbox_two = rootView.findViewById(R.id.otp_edit_box2);
        otp_textbox_three = rootView.findViewById(R.id.otp_edit_box3);
        otp_textbox_four = rootView.findViewById(R.id.otp_edit_box4);
        otp_textbox_five = rootView.findViewById(R.id.otp_edit_box5);
        otp_textbox_six = rootView.findViewById(R.id.otp_edit_box6);

        // Every OtpTextWatcher gets the same array of all six boxes together with the box it
        // watches.
        EditText[] edit = {otp_textbox_one, otp_textbox_two, otp_textbox_three, otp_textbox_four, otp_textbox_five, otp_textbox_six};

        otp_textbox_one.addTextChangedListener(new OtpTextWatcher(otp_textbox_one, edit));
        otp_textbox_two.addTextChangedListener(new OtpTextWatcher(otp_textbox_two, edit));
        otp_textbox_three.addTextChangedListener(new OtpTextWatcher(otp_textbox_three, edit));
        otp_textbox_four.addTextChangedListener(new OtpTextWatcher(otp_textbox_four, edit));
        otp_textbox_five.addTextChangedListener(new OtpTextWatcher(otp_textbox_five, edit));
        otp_textbox_six.addTextChangedListener(new OtpTextWatcher(otp_textbox_six, edit));

        login_btn = rootView.findViewById(R.id.login_btn);
        resend_code_btn = rootView.findViewById(R.id.resend_code_btn);
        Button ussd_btn = rootView.findViewById(R.id.ussd_btn);
        ImageView ussd_help_btn = rootView.findViewById(R.id.ussd_help_btn);

        ussd_help_btn.setOnClickListener(v -> onUssdHelpClick(v));
        ussd_btn.setOnClickListener(v -> onUssdButtonClick(v));

        // Added after the sixth box's OtpTextWatcher, so on each change to that box it runs after
        // it.
        closeSoftWatcher = new LoginFieldWatcher(this, rootView, 1);
        otp_textbox_six.addTextChangedListener(closeSoftWatcher);

        login_btn.setOnClickListener(v -> onLoginButtonClick(v));
        resend_code_btn.setOnClickListener(v -> onResendCodeClick(v));

        return rootView;
    }

    /**
     * resend_code_btn is assigned in onCreateView, so this must not be called before the view
     * exists.
     */
    public void MyTimer() {
        resend_code_btn.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops timer callbacks from running after the fragment is destroyed.
        countDownTimer.cancel();
    }
}
