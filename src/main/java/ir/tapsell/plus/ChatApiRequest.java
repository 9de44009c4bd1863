/*
 * Builds the form-encoded POST requests that a chat client sends to its server through Volley.
 * Each constructor fixes the endpoint, a type code, the screen object that issued the call and one
 * payload value. getParams later switches on that type code, casts target and payload back to the
 * classes that code implies, and fills the form fields. Almost every branch sends the signed-in
 * user's name as "user", read through Globals from the screen's context, plus the fields its
 * endpoint needs. The screen is read again when Volley asks for the parameters, so fields such as
 * nlimit or user2 are taken at send time, not at construction.
 */
package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.ralvato.bodochat.AddStoryActivity;
import com.ralvato.bodochat.BlocksFragment;
import com.ralvato.bodochat.CompleteActivity;
import com.ralvato.bodochat.ContactListActivity;
import com.ralvato.bodochat.ContactsActivity;
import com.ralvato.bodochat.DeleteAccountActivity;
import com.ralvato.bodochat.EditPostActivity;
import com.ralvato.bodochat.EditProfileActivity;
import com.ralvato.bodochat.ExploreActivity;
import com.ralvato.bodochat.FollowingsActivity;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.MainActivity;
import com.ralvato.bodochat.NewChatActivity;
import com.ralvato.bodochat.PrivateFragment;
import com.ralvato.bodochat.UserFragment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ChatApiRequest extends StringRequest {

    // Selects which screen's parameters getParams builds.
    public final int type;
    /**
     * The fragment or activity that issued the request. getParams uses it for the user-name lookup
     * and for screen fields, so it must be the class the type code expects, or the cast there
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * The single per-request value: a user name, search word, post id, phone number, contacts
     * string, Bitmap or audio File. getParams casts it back according to type.
     */
    public final Object payload;

    /**
     * Uses type 14, which has no case of its own and is served by the default branch. There the
     * profile's user name, not the signed-in user's, goes out as "user".
     */
    public ChatApiRequest(UserFragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String userName) {
        super(1, "https://messenger.example/app/getbi.php", listener, errorListener);
        type = 14;
        target = fragment;
        payload = userName;
    }


    /**
     * The peer name is optional: when Globals.isMeaningfulString rejects it, the request carries
     * only "user".
     */
    public ChatApiRequest(PrivateFragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String peerUserName) {
        super(1, "https://messenger.example/app/getsetpv.php", listener, errorListener);
        type = 13;
        target = fragment;
        payload = peerUserName;
    }

    /**
     * This overload and the File one below differ only in payload type, which picks the image
     * endpoint with type 12 or the audio endpoint with type 11.
     */
    public ChatApiRequest(NewChatActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, Bitmap bitmap) {
        super(1, "https://messenger.example/app/mupload.php", listener, errorListener);
        type = 12;
        target = activity;
        payload = bitmap;
    }

    public ChatApiRequest(NewChatActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, File audioFile) {
        super(1, "https://messenger.example/app/aupload.php", listener, errorListener);
        type = 11;
        target = activity;
        payload = audioFile;
    }


    /**
     * The caller chooses the type, and getParams handles only 10, 4 and 3 for this constructor,
     * casting the activity to MainActivity, ContactsActivity or ContactListActivity respectively.
     * All three send the payload as "contacts".
     */
    public ChatApiRequest(AppCompatActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String data, int type) {
        super(1, "https://messenger.example/app/contacts.php", listener, errorListener);
        this.type = type;
        target = activity;
        payload = data;
    }

    public ChatApiRequest(FollowingsActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String userName) {
        super(1, "https://messenger.example/app/unfollow.php", listener, errorListener);
        type = 9;
        target = activity;
        payload = userName;
    }

    public ChatApiRequest(ExploreActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String searchWord) {
        super(1, "https://messenger.example/app/explore.php", listener, errorListener);
        type = 8;
        target = activity;
        payload = searchWord;
    }

    /**
     * Also caller-typed: type 7 expects an EditProfileActivity and type 2 a CompleteActivity, and
     * each encodes the bitmap with that activity's own getStringImageFromBitmap.
     */
    public ChatApiRequest(AppCompatActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, Bitmap bitmap, int type) {
        super(1, "https://messenger.example/app/upload.php", listener, errorListener);
        this.type = type;
        target = activity;
        payload = bitmap;
    }

    public ChatApiRequest(EditPostActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String postId) {
        super(1, "https://messenger.example/app/getpost.php", listener, errorListener);
        type = 6;
        target = activity;
        payload = postId;
    }

    public ChatApiRequest(DeleteAccountActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String phone) {
        super(1, "https://messenger.example/app/sendcodeda.php", listener, errorListener);
        type = 5;
        target = activity;
        payload = phone;
    }


    public ChatApiRequest(BlocksFragment fragment, Response.Listener<String> listener, Response.ErrorListener errorListener, String peerUserName) {
        super(1, "https://messenger.example/app/unblock.php", listener, errorListener);
        type = 1;
        target = fragment;
        payload = peerUserName;
    }

    /**
     * The bitmap may be null; case 0 then sends the user name without an "image" field.
     */
    public ChatApiRequest(AddStoryActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, Bitmap bitmap) {
        super(1, "https://messenger.example/app/story.php", listener, errorListener);
        type = 0;
        target = activity;
        payload = bitmap;
    }


    /**
     * Volley calls this while building the request body. A fresh map is built on every call, so
     * repeated calls re-read the screen and re-encode any image or audio payload.
     */
    @Override
    public final HashMap getParams() {
        switch (type) {
            // Reached by type 14 and by any value with no case below. Sends the profile name as
            // "user", the fragment's current nlimit, and a constant "canshv" of "2".
            default: {
                HashMap params = new HashMap();
                UserFragment fragment = (UserFragment) target;
                params.put("user", (String) payload);
                params.put("nlimit", String.valueOf(fragment.nlimit));
                params.put("canshv", String.valueOf(2));
                return params;
            }
            case 13: {
                HashMap params = new HashMap();
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when Volley asks for the parameters.
                FragmentActivity context = ((PrivateFragment) target).requireActivity();
                params.put("user", Globals.getMyUserName(context));
                String peerUserName = (String) payload;
                if (Globals.isMeaningfulString(peerUserName)) {
                    params.put("pv", peerUserName);
                }
                return params;
            }
            case 12: {
                HashMap params = new HashMap();
                NewChatActivity activity = (NewChatActivity) target;
                params.put("user", Globals.getMyUserName(activity));
                // user2 is read from the activity when the request is sent, so a change made after
                // construction goes out with the upload.
                params.put("user2", activity.user2);
                Bitmap bitmap = (Bitmap) payload;
                // The Bitmap is turned into a string by the activity's own encoder and sent as
                // "image".
                String image = activity.getStringImageFromBitmap(bitmap);
                params.put("image", image);
                return params;
            }
            case 11: {
                HashMap params = new HashMap();
                NewChatActivity activity = (NewChatActivity) target;
                params.put("user", Globals.getMyUserName(activity));
                params.put("user2", activity.user2);
                File audio = (File) payload;
                // If encoding the file throws IOException, the request fails and the error
                // reaches the error listener.
                try {
                    String audioString = activity.getStringImageFromAudio(audio);
                    params.put("audio", audioString);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                return params;
            }
            case 10: {
                HashMap params = new HashMap();
                // For type 10 the target must be a MainActivity; the payload string goes out
                // unchanged as "contacts".
                MainActivity activity = (MainActivity) target;
                params.put("user", Globals.getMyUserName(activity));
                String contactsName = (String) payload;
                params.put("contacts", contactsName);
                return params;
            }
            case 9: {
                HashMap params = new HashMap();
                FollowingsActivity activity = (FollowingsActivity) target;
                params.put("user", Globals.getMyUserName(activity));
                String userName = (String) payload;
                params.put("user2", userName);
                return params;
            }
            case 8: {
                HashMap params = new HashMap();
                ExploreActivity activity = (ExploreActivity) target;
                params.put("user", Globals.getMyUserName(activity));
                // nlimit is read when the request is sent, so the activity's value at that moment
                // is the one that goes out.
                params.put("nlimit", String.valueOf(activity.nlimit));
                String searchWord = (String) payload;
                params.put("searchword", searchWord);
                return params;
            }
            case 7: {
                HashMap params = new HashMap();
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                params.put("user", Globals.getMyUserName(editProfileActivity));
                Bitmap bitmap = (Bitmap) payload;
                String image = editProfileActivity.getStringImageFromBitmap(bitmap);
                params.put("image", image);
                return params;
            }
            case 6: {
                HashMap params = new HashMap();
                EditPostActivity activity = (EditPostActivity) target;
                params.put("user", Globals.getMyUserName(activity));
                String postId = (String) payload;
                params.put("postid", postId);
                return params;
            }
            case 5: {
                HashMap params = new HashMap();
                DeleteAccountActivity activity = (DeleteAccountActivity) target;
                params.put("user", Globals.getMyUserName(activity));
                String phone = (String) payload;
                params.put("mobile", phone);
                return params;
            }
            case 4: {
                HashMap params = new HashMap();
                ContactsActivity contactsActivity = (ContactsActivity) target;
                params.put("user", Globals.getMyUserName(contactsActivity));
                String contactsName = (String) payload;
                params.put("contacts", contactsName);
                return params;
            }
            case 3: {
                HashMap params = new HashMap();
                ContactListActivity contactListActivity = (ContactListActivity) target;
                params.put("user", Globals.getMyUserName(contactListActivity));
                String contactsName = (String) payload;
                params.put("contacts", contactsName);
                return params;
            }
            case 2: {
                HashMap params = new HashMap();
                CompleteActivity completeActivity = (CompleteActivity) target;
                params.put("user", Globals.getMyUserName(completeActivity));
                Bitmap bitmap = (Bitmap) payload;
                String image = completeActivity.getStringImageFromBitmap(bitmap);
                params.put("image", image);
                return params;
            }
            case 1: {
                HashMap params = new HashMap();
                // Same attachment rule as case 13: the fragment must still be attached at this
                // point.
                FragmentActivity context = ((BlocksFragment) target).requireActivity();
                params.put("user", Globals.getMyUserName(context));
                String bannedUserName = (String) payload;
                params.put("user2", bannedUserName);
                return params;
            }

            case 0: {
                @SuppressWarnings("rawtypes")
                HashMap params = new HashMap();
                AddStoryActivity activity = (AddStoryActivity) target;
                params.put("user", Globals.getMyUserName(activity));
                Bitmap bitmap = (Bitmap) payload;
                if (bitmap != null) {
                    String image = activity.getStringImageFromBitmap(bitmap);
                    params.put("image", image);
                }
                return params;
            }

        }
    }
}
