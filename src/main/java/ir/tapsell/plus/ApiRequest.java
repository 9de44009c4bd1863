/*
 * Builds POST requests to the app's backend, one for each screen, by pairing each constructor's
 * fixed endpoint with a numeric kind and the object that asked for it. Volley later calls
 * getParams to form the request body. That method switches on kind, casts source back to the
 * matching screen type and reads its current fields, such as nlimit, post or user2, together with
 * the stored user name. So the screen's state is read when the body is built, not when the request
 * is constructed, and kind and source must always agree in type.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralvato.bodochat.BlocksFragment;
import com.ralvato.bodochat.CommentsActivity;
import com.ralvato.bodochat.CompleteActivity;
import com.ralvato.bodochat.FollowersActivity;
import com.ralvato.bodochat.FollowingsActivity;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.HomeFragment;
import com.ralvato.bodochat.MainActivity;
import com.ralvato.bodochat.MessagesFragment;
import com.ralvato.bodochat.MessagesFragment2;
import com.ralvato.bodochat.MyPostsActivity;
import com.ralvato.bodochat.NotifsActivity;
import com.ralvato.bodochat.PostActivity;
import com.ralvato.bodochat.PostHeartsActivity;
import com.ralvato.bodochat.SearchFragment;
import com.ralvato.bodochat.UserFollowersActivity;
import com.ralvato.bodochat.UserFollowingsActivity;
import com.ralvato.bodochat.UserFragment;
import com.ralvato.bodochat.UserPostsActivity;

import java.util.HashMap;

public final class ApiRequest extends StringRequest {
    // Selects which screen's parameters getParams() sends.
    public final int kind;
    /**
     * Holds the screen whose fields getParams reads, or for kind 3 the user name string. It is
     * stored as Object and cast back for each kind, so a mismatched pair fails with
     * ClassCastException only when the body is built.
     */
    public final Object source;

    /**
     * Generic fragment form that takes kind from the caller and always posts to the same endpoint.
     * It is the only constructor here that can produce kind 8 or 17, whose getParams branches cast
     * source to MessagesFragment and UserFragment. The fragment passed must therefore match the
     * kind chosen.
     */
    public ApiRequest(Fragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener, int kind) {
        // Method 1 is Volley's POST, so the map from getParams is sent as a form-encoded body;
        // every constructor in this class uses it.
        super(1, "http://socialapp.example/app/delgreps.php", listener, errorListener);
        this.kind = kind;
        this.source = fragment;
    }

    /**
     * Each typed constructor from here on fixes both the endpoint and the kind, so its source
     * always has the class that its getParams branch casts to.
     */
    public ApiRequest(BlocksFragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/blocks.php", listener, errorListener);
        this.kind = 0;
        this.source = fragment;
    }

    public ApiRequest(CommentsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/comments.php", listener, errorListener);
        this.kind = 1;
        this.source = activity;
    }

    public ApiRequest(CompleteActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/getbi.php", listener, errorListener);
        this.kind = 2;
        this.source = activity;
    }

    /**
     * Unlike the others, this form takes no screen: the given string is kept as source and sent
     * unchanged as the user parameter.
     */
    public ApiRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String str) {
        super(1, "http://socialapp.example/app/getep.php", listener, errorListener);
        this.kind = 3;
        this.source = str;
    }

    public ApiRequest(FollowersActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/followers.php", listener, errorListener);
        this.kind = 4;
        this.source = activity;
    }

    public ApiRequest(FollowingsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/followings.php", listener, errorListener);
        this.kind = 5;
        this.source = activity;
    }

    public ApiRequest(HomeFragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/posts.php", listener, errorListener);
        this.kind = 6;
        this.source = fragment;
    }

    public ApiRequest(MainActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/msgslikes.php", listener, errorListener);
        this.kind = 7;
        this.source = activity;
    }

    public ApiRequest(MessagesFragment2 fragment, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/oklikes.php", listener, errorListener);
        this.kind = 9;
        this.source = fragment;
    }

    public ApiRequest(MyPostsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/myposts.php", listener, errorListener);
        this.kind = 10;
        this.source = activity;
    }

    public ApiRequest(NotifsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/notifs.php", listener, errorListener);
        this.kind = 11;
        this.source = activity;
    }

    public ApiRequest(PostActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/pcomments.php", listener, errorListener);
        this.kind = 12;
        this.source = activity;
    }

    public ApiRequest(PostHeartsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/phearts.php", listener, errorListener);
        this.kind = 13;
        this.source = activity;
    }

    public ApiRequest(SearchFragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/search.php", listener, errorListener);
        this.kind = 14;
        this.source = fragment;
    }

    public ApiRequest(UserFollowersActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/ufollowers.php", listener, errorListener);
        this.kind = 15;
        this.source = activity;
    }

    public ApiRequest(UserFollowingsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/ufollowings.php", listener, errorListener);
        this.kind = 16;
        this.source = activity;
    }

    /**
     * Kind 18 has no case label of its own; getParams reaches it through the default branch.
     */
    public ApiRequest(UserPostsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "http://socialapp.example/app/usrposts.php", listener, errorListener);
        this.kind = 18;
        this.source = activity;
    }

    @Override
    public final HashMap getParams() {
        switch (this.kind) {
            case 0:
                HashMap params = new HashMap();
                // Fragment branches get the user name through requireActivity(), which throws
                // IllegalStateException if the fragment is no longer attached when Volley builds
                // the body.
                params.put("user", Globals.getMyUserName(((BlocksFragment) this.source).requireActivity()));
                return params;
            case 1:
                HashMap params2 = new HashMap();
                params2.put("user", Globals.getMyUserName((CommentsActivity) this.source));
                params2.put("post", ((CommentsActivity) this.source).post);
                params2.put("nlimit", String.valueOf(((CommentsActivity) this.source).nlimit));
                return params2;
            case 2:
                HashMap params3 = new HashMap();
                params3.put("user", Globals.getMyUserName((CompleteActivity) this.source));
                return params3;
            case 3:
                HashMap params4 = new HashMap();
                // Kind 3 skips the Globals lookup and sends the constructor's string as-is.
                params4.put("user", (String) this.source);
                return params4;
            case 4:
                HashMap params5 = new HashMap();
                params5.put("user", Globals.getMyUserName((FollowersActivity) this.source));
                params5.put("nlimit", String.valueOf(((FollowersActivity) this.source).nlimit));
                return params5;
            case 5:
                HashMap params6 = new HashMap();
                params6.put("user", Globals.getMyUserName((FollowingsActivity) this.source));
                params6.put("nlimit", String.valueOf(((FollowingsActivity) this.source).nlimit));
                return params6;
            case 6:
                HashMap params7 = new HashMap();
                params7.put("user", Globals.getMyUserName(((HomeFragment) this.source).requireActivity()));
                params7.put("nlimit", String.valueOf(((HomeFragment) this.source).nlimit));
                // canshv is always the fixed text "2" here, and likewise in kinds 10 and 18.
                params7.put("canshv", String.valueOf(2));
                return params7;
            case 7:
                HashMap params8 = new HashMap();
                params8.put("user", Globals.getMyUserName((MainActivity) this.source));
                return params8;
            // Kinds 8 and 17 come only from the generic fragment constructor, and each sends just
            // the user name.
            case 8:
                HashMap params9 = new HashMap();
                params9.put("user", Globals.getMyUserName(((MessagesFragment) this.source).requireActivity()));
                return params9;
            case 9:
                HashMap params10 = new HashMap();
                params10.put("user", Globals.getMyUserName(((MessagesFragment2) this.source).requireActivity()));
                return params10;
            case 10:
                HashMap params11 = new HashMap();
                params11.put("user", Globals.getMyUserName((MyPostsActivity) this.source));
                params11.put("nlimit", String.valueOf(((MyPostsActivity) this.source).nlimit));
                params11.put("canshv", String.valueOf(2));
                return params11;
            case 11:
                HashMap params12 = new HashMap();
                params12.put("user", Globals.getMyUserName((NotifsActivity) this.source));
                return params12;
            case 12:
                HashMap params13 = new HashMap();
                params13.put("user", Globals.getMyUserName((PostActivity) this.source));
                params13.put("post", ((PostActivity) this.source).post);
                params13.put("nlimit", String.valueOf(((PostActivity) this.source).nlimit));
                return params13;
            case 13:
                HashMap params14 = new HashMap();
                params14.put("user", Globals.getMyUserName((PostHeartsActivity) this.source));
                params14.put("post", ((PostHeartsActivity) this.source).post);
                params14.put("nlimit", String.valueOf(((PostHeartsActivity) this.source).nlimit));
                return params14;
            case 14:
                HashMap params15 = new HashMap();
                // Search filters are read from the "SnetworkPrefs" preferences on each call.
                // String.valueOf turns a missing preference, which is null, into the text "null",
                // so the server receives "null" rather than an absent parameter.
                Context requireActivity = ((SearchFragment) this.source).requireActivity();
                String valueOf = String.valueOf(requireActivity.getSharedPreferences("SnetworkPrefs", 0).getString("Longitude", null));
                String valueOf2 = String.valueOf(((SearchFragment) this.source).requireActivity().getSharedPreferences("SnetworkPrefs", 0).getString("Latitude", null));
                String valueOf3 = String.valueOf(Globals.getSearchDefaultGenderValue(((SearchFragment) this.source).requireActivity()));
                String valueOf4 = String.valueOf(((SearchFragment) this.source).requireActivity().getSharedPreferences("SnetworkPrefs", 0).getString("SrchDfltCity", null));
                String valueOf5 = String.valueOf(((SearchFragment) this.source).requireActivity().getSharedPreferences("SnetworkPrefs", 0).getString("SrchDfltFilter", null));
                String valueOf6 = String.valueOf(((SearchFragment) this.source).requireActivity().getSharedPreferences("SnetworkPrefs", 0).getString("SrchDfltProf", null));
                params15.put("user", Globals.getMyUserName(((SearchFragment) this.source).requireActivity()));
                params15.put("longitude", valueOf);
                params15.put("latitude", valueOf2);
                params15.put("city", valueOf4);
                params15.put("gender", valueOf3);
                params15.put("filter", valueOf5);
                params15.put("prof", valueOf6);
                // The age bounds are cast to int before formatting, so the text sent is always a
                // whole number.
                params15.put("minage", String.valueOf((int) Globals.getSearchDefaultAge1(((SearchFragment) this.source).requireActivity())));
                params15.put("maxage", String.valueOf((int) Globals.getSearchDefaultAge2(((SearchFragment) this.source).requireActivity())));
                params15.put("nlimit", String.valueOf(((SearchFragment) this.source).nlimit));
                // The search name is sent only when it has at least two characters. A null, empty
                // or one-character value leaves the key out entirely: for example, "a" is dropped
                // while "ab" is sent.
                if (((SearchFragment) this.source).srchname != null && ((SearchFragment) this.source).srchname.length() > 1) {
                    params15.put("srchname", ((SearchFragment) this.source).srchname);
                }
                return params15;
            case 15:
                HashMap params16 = new HashMap();
                params16.put("user", Globals.getMyUserName((UserFollowersActivity) this.source));
                // user2 is read from the screen and sent alongside the stored user name; kinds 16
                // and 18 do the same.
                params16.put("user2", ((UserFollowersActivity) this.source).user2);
                params16.put("nlimit", String.valueOf(((UserFollowersActivity) this.source).nlimit));
                return params16;
            case 16:
                HashMap params17 = new HashMap();
                params17.put("user", Globals.getMyUserName((UserFollowingsActivity) this.source));
                params17.put("user2", ((UserFollowingsActivity) this.source).user2);
                params17.put("nlimit", String.valueOf(((UserFollowingsActivity) this.source).nlimit));
                return params17;
            case 17:
                HashMap params18 = new HashMap();
                params18.put("user", Globals.getMyUserName(((UserFragment) this.source).requireActivity()));
                return params18;
            // Covers kind 18 and any kind with no case of its own by casting source to
            // UserPostsActivity, so an unlisted kind paired with another source type throws
            // ClassCastException.
            default:
                HashMap params19 = new HashMap();
                params19.put("user", Globals.getMyUserName((UserPostsActivity) this.source));
                params19.put("user2", ((UserPostsActivity) this.source).user2);
                params19.put("nlimit", String.valueOf(((UserPostsActivity) this.source).nlimit));
                params19.put("canshv", String.valueOf(2));
                return params19;
        }
    }
}
