/*
 * Routes popup menu clicks, Volley string responses and errors, and calls through l00 to one
 * ProfileActivity. The kind given at construction decides which activity method gets a Volley
 * response or error, so one class serves as several request callbacks. Menu clicks and a ignore
 * kind.
 */
package ir.tapsell.plus;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralvato.bodochat.ProfileActivity;

public final class ProfileMenuHandler implements PopupMenu.OnMenuItemClickListener, Response.Listener<String>, Response.ErrorListener, l00 {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileMenuHandler(ProfileActivity profileActivity, int i) {
        this.kind = i;
        this.activity = profileActivity;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        return ProfileActivity.onPopupMenuItemClick(this.activity, menuItem);
    }

    public final void onResponse(String str) {
        // Kinds 1, 3, 6 and 8 map to the follow, unfollow, save-start and report responses; every
        // other kind, including 0 and the error kinds, goes to MyGetResponse.
        switch (this.kind) {
            case 1:
                this.activity.MyFollowResponse(str);
                return;
            case 3:
                this.activity.MyUnFollowResponse(str);
                return;
            case 6:
                this.activity.MySaveStartResponse(str);
                return;
            case 8:
                this.activity.MyReportResponse(str);
                return;
            default:
                this.activity.MyGetResponse(str);
                return;
        }
    }

    public final void onErrorResponse(VolleyError failureInfo) {
        // Error kinds are 2, 4, 7 and 9; any other kind, such as 1, falls to MyGetErrorResponse,
        // so a handler built with a response kind still reports its errors to the get handler.
        switch (this.kind) {
            case 2:
                this.activity.MyFollowErrorResponse(failureInfo);
                return;
            case 4:
                this.activity.MyUnFollowErrorResponse(failureInfo);
                return;
            case 7:
                this.activity.MySaveStartErrorResponse(failureInfo);
                return;
            case 9:
                this.activity.MyReportErrorResponse(failureInfo);
                return;
            default:
                this.activity.MyGetErrorResponse(failureInfo);
                return;
        }
    }

    /**
     * Forwards to ProfileActivity.onPurchaseFinished whatever the kind.
     */
    public final void a(p00 source, ll0 event) {
        ProfileActivity.onPurchaseFinished(this.activity, source, event);
    }
}
