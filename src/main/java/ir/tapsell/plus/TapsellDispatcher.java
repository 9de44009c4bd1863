/*
 * Serves as either a window insets listener, which always defers to DeleteAccountActivity, or a
 * Volley error listener whose kind picks one of three static MainActivity handlers.
 */
package ir.tapsell.plus;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvato.bodochat.DeleteAccountActivity;
import com.ralvato.bodochat.MainActivity;

public final class TapsellDispatcher implements OnApplyWindowInsetsListener, Response.ErrorListener {
    public final int kind;

    public TapsellDispatcher(int kind) {
        this.kind = kind;
    }

    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Ignores kind and returns whatever insets DeleteAccountActivity.applyWindowInsets gives
        // back.
        return DeleteAccountActivity.applyWindowInsets(view, windowInsetsCompat);
    }

    public final void onErrorResponse(VolleyError failureInfo) {
        // Kinds 25 and 26 go to their own handlers; every other kind, including 0, reaches
        // MainActivity.AlarmReceiver.onAlarmIgnored.
        switch (this.kind) {
            case 25:
                MainActivity.onEmptyResponse(failureInfo);
                return;
            case 26:
                MainActivity.onContactsResponse(failureInfo);
                return;
            default:
                MainActivity.AlarmReceiver.onAlarmIgnored(failureInfo);
                return;
        }
    }
}
