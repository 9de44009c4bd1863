// Stand-in for Play Services' SmsRetrieverClient (com.google.android.gms.auth.api.phone, not served
// here): starting the retriever always succeeds and listens for nothing (see SmsRetriever).
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient(Context context) {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
