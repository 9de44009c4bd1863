// Stand-in for Play Services' SMS Retriever (com.google.android.gms.auth.api.phone, not served
// here). No SMS ever arrives by itself: a test delivers one by broadcasting SMS_RETRIEVED_ACTION
// with the text in EXTRA_SMS_MESSAGE, as a holder of SEND_PERMISSION.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
