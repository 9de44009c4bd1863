// Stand-in for Play Services' GetPhoneNumberHintIntentRequest (com.google.android.gms.auth.api.identity,
// not served here): the request for the phone-number hint picker. It carries nothing the stand-in
// SignInClient reads.
package com.google.android.gms.auth.api.identity;

public class GetPhoneNumberHintIntentRequest {
    private final int theme;

    public GetPhoneNumberHintIntentRequest(int theme) {
        this.theme = theme;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public GetPhoneNumberHintIntentRequest build() {
            return new GetPhoneNumberHintIntentRequest(0);
        }
    }
}
