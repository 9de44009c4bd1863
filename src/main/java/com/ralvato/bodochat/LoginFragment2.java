/*
 * Second login page: collects the mobile number, checks that it has 11 digits starting with "09",
 * and passes it to the host LoginActivity's SendCode, which disables and re-enables login_btn
 * through this fragment's public field. When the empty field gains focus, a phone number hint is
 * requested from Google Play services, and the number the user picks fills the field as its last
 * ten characters with a leading "0". A privacy button opens a bottom sheet that its OK button
 * closes.
 */
package com.ralvato.bodochat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.tapsell.plus.LoginFieldWatcher;

public class LoginFragment2 extends Fragment {

    /**
     * Public so LoginActivity can reach them; both are set in onCreateView.
     */
    public EditText mobile_edittext;
    public Button login_btn;

    public void AutoFillMobileEdittext(String fetchedPhoneNumber) {
        mobile_edittext.setText(fetchedPhoneNumber);
    }

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    ActivityResultLauncher<IntentSenderRequest> phoneNumberHintIntentResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {

        if(result.getResultCode() == Activity.RESULT_OK){

            try {
                FragmentActivity activity = requireActivity();
                SignInClient client = Identity.getSignInClient(activity);
                String phoneNumber = client.getPhoneNumberFromIntent(result.getData());
                // Keeps the last ten characters and adds a leading 0, e.g. "+449123456789" gives
                // "09123456789"; a result shorter than ten characters throws
                // IndexOutOfBoundsException, which the catch below swallows.
                String selectedNumber =  "0" + phoneNumber.substring(phoneNumber.length() - 10);

                // validate phone number
                if(TextUtils.isDigitsOnly(selectedNumber)){
                    try {
                        AutoFillMobileEdittext(selectedNumber);
                    } catch (Exception e) {
                    }
                }
            }catch (ApiException | IndexOutOfBoundsException e){

            }

        }
    });

    /**
     * Accepts exactly 11 digits starting with "09", e.g. "09123456789"; anything else, including
     * an empty field, shows a toast and returns false.
     */
    private boolean IsValidMobile(String mobile) {
        if(mobile.length()==11 && TextUtils.isDigitsOnly(mobile) && mobile.startsWith("09"))
            return true;
        else
            Toast.makeText(getActivity(), getString(R.string.login2_frg_wrong_mobile), Toast.LENGTH_LONG).show();
        return false;
    }

    public String GetMobileText() {
        // Trimmed so surrounding spaces don't break the 11-character check.
        return mobile_edittext.getText().toString().trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login2, container, false);
        mobile_edittext = v.findViewById(R.id.mobile_edittext);
        login_btn = v.findViewById(R.id.login_btn);

        mobile_edittext.setOnFocusChangeListener((view,hasfocus)->{
            if(hasfocus) {
                // The hint is offered only when the field is empty, so focusing a filled field
                // keeps what was typed.
                if((mobile_edittext.getText().length()==0)) {
                    GetPhoneNumberHintIntentRequest request =
                            new GetPhoneNumberHintIntentRequest(0);
                    FragmentActivity activity = requireActivity();
                    SignInClient client = Identity.getSignInClient(activity);
                    // Get a PendingIntent containing the user's phone number hint.
                    Task<PendingIntent> task = client.getPhoneNumberHintIntent(request);

                    // Launch errors and task failures are ignored, leaving the user to type the
                    // number.
                    task.addOnSuccessListener(hint -> {
                        try {
                            phoneNumberHintIntentResultLauncher.launch(new IntentSenderRequest.Builder(((PendingIntent) hint).getIntentSender()).build());
                        }catch (Exception ignored){
                        }
                    });
                    task.addOnFailureListener(p-> {
                    });
                }
            }

        });
        mobile_edittext.addTextChangedListener(new LoginFieldWatcher(this, v,0));

        login_btn.setOnClickListener(view -> {
            String mobile = GetMobileText();
            if(IsValidMobile(mobile)) {
                LoginActivity myactivity = (LoginActivity) requireActivity();
                // The first send passes resend and forceRuleAccepted both false.
                myactivity.SendCode(mobile,false, false);
            }
        });

        View privacy_btn = v.findViewById(R.id.privacy_btn);
        privacy_btn.setOnClickListener(view -> {
            // Inflated without a parent because BottomSheetDialog supplies the container through
            // setContentView.
            @SuppressLint("InflateParams") View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_privacy,null);
            BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
            View ok_btn = sheetView.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(view1 -> dialog.dismiss());
            dialog.setContentView(sheetView);
            dialog.show();

        });
        return v;
    }
}
