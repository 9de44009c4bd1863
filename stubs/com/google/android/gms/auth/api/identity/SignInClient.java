// Stand-in for Play Services' SignInClient (com.google.android.gms.auth.api.identity, not served
// here), phone-number hint only. This device has no hint to offer, so the hint intent always
// fails. A test that plays the picker's answer puts the number in the result Intent under
// EXTRA_PHONE_NUMBER_HINT_RESULT; getPhoneNumberFromIntent returns it, or throws ApiException.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    public static final String EXTRA_PHONE_NUMBER_HINT_RESULT = "phone_number_hint_result";

    SignInClient() {
    }

    public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
        return Tasks.forException(new ApiException(ApiException.API_NOT_CONNECTED, "No phone number hint on this device"));
    }

    public String getPhoneNumberFromIntent(Intent data) throws ApiException {
        String phoneNumber = data == null ? null : data.getStringExtra(EXTRA_PHONE_NUMBER_HINT_RESULT);
        if (phoneNumber == null) {
            throw new ApiException(ApiException.INTERNAL_ERROR, "No phone number in the result");
        }
        return phoneNumber;
    }
}
