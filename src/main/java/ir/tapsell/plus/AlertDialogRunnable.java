/*
 * Shows an alert dialog with the stored message, titled Error or Info according to isError. When
 * hideLearnMore is false, it adds a Learn More button, whose listener is given this runnable and
 * type 0, next to a Dismiss button. Otherwise the dialog has only a neutral Dismiss button.
 */
package ir.tapsell.plus;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

public final class AlertDialogRunnable implements Runnable {

    public final boolean isError;
    public final Context context;
    public final boolean hideLearnMore;
    public final String message;

    public AlertDialogRunnable(Context context, String message, boolean isError, boolean hideLearnMore) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.hideLearnMore = hideLearnMore;
    }

    @Override
    public final void run() {
        zzt.zzp();
        AlertDialog.Builder builder = com.google.android.gms.ads.internal.util.zzt.zzJ(context);
        builder.setMessage(message);
        if (isError) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }
        if (hideLearnMore) {
            // Dismiss buttons get a null listener, so clicking them only closes the dialog.
            builder.setNeutralButton("Dismiss", null);
        } else {
            builder.setPositiveButton("Learn More", new DialogButtonListener(this, 0));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
