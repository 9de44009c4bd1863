// Stand-in for Play Services' Identity entry point (com.google.android.gms.auth.api.identity, not
// served here): hands out the stand-in SignInClient.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }
}
