/*
 * Handles the completion of DeleteAccountActivity's account deletion request. The progress dialog
 * is dismissed first on both paths. When result.a() is true, it clears the stored user name and
 * the cached user response, restarts at LoginActivity in a fresh task, shows a toast and cancels
 * the app's notifications. Otherwise it shows an error toast. Both paths then call e() on mHelper
 * if it is set, and clear that field.
 */
package com.ralvato.bodochat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import ir.tapsell.plus.k00;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.p00;

public final class DeleteAccountCallback implements k00 {

    public final DeleteAccountActivity activity;

    public DeleteAccountCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    // Called when the account deletion request completes.
    @Override
    public final void a(p00 result,
                                            ll0 info) {
        // Dismissed before the branch, so the dialog closes whether or not the request succeeded.
        activity.progressDialog.dismiss();

        if (result.a()) {

            Globals.setMyUserName(activity, null);

            SharedPreferences settings = activity.getSharedPreferences("SnetworkPrefs",

                    Context.MODE_PRIVATE);

            SharedPreferences.Editor lEditor = settings.edit();
            // Putting null for a key removes it from SharedPreferences when the edit is applied.
            lEditor.putString("UserFragResponse", null);
            lEditor.apply();

            // Go to the LoginActivity screen in a fresh task.
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, so
            // Back cannot return to the screens of the deleted account.
            intent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);

            Toast.makeText(activity, activity.getString(R.string.deleted_account_success),
                    Toast.LENGTH_SHORT).show();

            // Dismiss all app notifications
            try {
                // Wrapped in a try so that a failure here cannot stop the cleanup of mHelper
                // below.
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            } catch (Exception e) {
                // Nothing to do.
            }

        } else {

            Toast.makeText(activity, activity.getString(R.string.promote_act_errtry),
                    Toast.LENGTH_LONG).show();

        }

        if (activity.mHelper != null)
            activity.mHelper.e();
        // Cleared on both paths, so each completion drops the reference exactly once.
        activity.mHelper = null;
    }
}//DeleteAccountCallback
