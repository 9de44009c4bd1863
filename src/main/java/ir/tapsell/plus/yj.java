package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.ralvato.bodochat.DeleteAccountActivity;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.NavigateFragment;

import java.util.HashMap;

/**
 * Requests told apart by the screen that builds them. Kind 0, NavigateFragment: asks for swipe
 * suggestions and posts the ids liked and disliked since the first request, with the filter the
 * screen's settings dialog stores (unset values go as the text "null", as in the search request).
 * Kind 1, DeleteAccountActivity: checks the texted code ("check") or deletes the account
 * ("delete").
 */
public final class yj extends StringRequest {

    public final int kind;
    public final Object target;
    public final String first;
    public final String second;
    public final String third;

    public yj(NavigateFragment navigateFragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String user, String likes, String dislikes) {
        super(1, "http://socialapp.example/app/suggests.php", listener, errorListener);
        this.kind = 0;
        this.target = navigateFragment;
        this.first = user;
        this.second = likes;
        this.third = dislikes;
    }

    public yj(DeleteAccountActivity deleteAccountActivity, Response.Listener<String> listener, Response.ErrorListener errorListener, String mobile, String vcode, String action) {
        super(1, "http://socialapp.example/app/delacnt.php", listener, errorListener);
        this.kind = 1;
        this.target = deleteAccountActivity;
        this.first = mobile;
        this.second = vcode;
        this.third = action;
    }

    @Override
    public final HashMap getParams() {
        switch (this.kind) {
            case 1: {
                HashMap params = new HashMap();
                params.put("user", Globals.getMyUserName((DeleteAccountActivity) this.target));
                params.put("mobile", this.first);
                params.put("code", this.second);
                params.put("action", this.third);
                return params;
            }
            default: {
                HashMap params = new HashMap();
                params.put("user", this.first);
                params.put("likes", this.second);
                params.put("dislikes", this.third);
                FragmentActivity activity = ((NavigateFragment) this.target).requireActivity();
                SharedPreferences prefs = activity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
                params.put("longitude", String.valueOf(prefs.getString("Longitude", null)));
                params.put("latitude", String.valueOf(prefs.getString("Latitude", null)));
                params.put("gender", String.valueOf(Globals.getSearchDefaultGenderValue(activity)));
                params.put("minage", String.valueOf((int) Globals.getSearchDefaultAge1(activity)));
                params.put("maxage", String.valueOf((int) Globals.getSearchDefaultAge2(activity)));
                params.put("distance", String.valueOf(prefs.getInt("SrchDfltDistance", 100)));
                return params;
            }
        }
    }
}
