package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 to 16: notifications, search and swipe suggestions, contacts and blocks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialTest {
    private static final String API = "http://socialapp.example/app/";

    /** The phone book: one contact, {name, number}. */
    public static final class PhoneBook extends ContentProvider {
        static String[] contact;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {contact[0], contact[1]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    private static String unique() {
        return "Q" + Long.toString(System.nanoTime() % 1_000_000_000L, 36);
    }

    private static MainActivity tab(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Clicks the view showing this text. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void complete(String token, String name, String gender, String age) throws Exception {
        Backends.post(API + "complete.php", "user", token, "name", name, "gender", gender, "age", age, "city", "Shiraz");
    }

    @Test
    public void notificationsListFollowsAndRequestsAndARequestIsRejected() throws Exception {
        String[] me = Backends.signedIn("Soheila");
        String[] fan = Backends.signUp("Hamid");
        String[] asker = Backends.signUp("Jalal");
        Backends.post("http://social.example/app/follow.php", "user", fan[0], "user2", me[1]);
        Backends.post("https://messenger.example/app/getsetpv.php", "user", me[0], "pv", "1");
        Backends.post("http://social.example/app/follow.php", "user", asker[0], "user2", me[1]);

        NotifsActivity notifs = Robolectric.buildActivity(NotifsActivity.class).setup().get();
        RecyclerView list = notifs.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Jalal " + notifs.getString(R.string.notifs_act_want_follow_you), rowText(list, 0, R.id.rcyclr_tv));
        assertEquals("Hamid " + notifs.getString(R.string.notifs_act_followed_you), rowText(list, 1, R.id.rcyclr_tv));

        list.getChildAt(0).findViewById(R.id.remove_btn).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        JSONObject seen = Backends.post(API + "getprofile.php", "user", asker[0], "user2", me[1], "nlimit", "0");
        assertEquals(1, seen.getInt("isprivate"));
        assertEquals(-1, seen.getInt("followed"));

        list.getChildAt(0).findViewById(R.id.rcyclr_iv).performClick();
        Intent opened = shadowOf(notifs).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(fan[1], opened.getStringExtra("user2"));
    }

    @Test
    public void searchFindsUsersByNameAndAppliesTheKeptFilter() throws Exception {
        String tag = unique();
        String[] man = Backends.signUp("Sohrab " + tag);
        complete(man[0], "Sohrab " + tag, "m", "41");
        Backends.signUp("Soraya " + tag);
        Backends.signedIn("Mitra");

        MainActivity main = tab(R.id.navigation_search);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        main.findViewById(R.id.srch_btn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edt)).setText(tag);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);

        main.findViewById(R.id.filter_btn).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.gender_rbtn1)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
        assertEquals("m", main.getSharedPreferences("SnetworkPrefs", 0).getString("SrchDfltGender", null));
        waitUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals("Sohrab " + tag + " 41", rowText(grid, 0, R.id.rcyclr_tv));

        grid.getChildAt(0).performClick();
        Intent mini = shadowOf(main).getNextStartedActivity();
        assertEquals(man[1], mini.getStringExtra("SelUserID"));
        MiniProfileActivity card = Robolectric.buildActivity(MiniProfileActivity.class, mini).setup().get();
        assertEquals("Sohrab " + tag + " 41", ((TextView) card.findViewById(R.id.name_age_tv)).getText().toString());
        card.findViewById(R.id.confirm_btn).performClick();
        assertEquals(man[1], shadowOf(card).getNextStartedActivity().getStringExtra("user2"));
    }

    @Test
    public void swipeSuggestionsLikeAndSkipAndTheLikeReachesTheLikedUser() throws Exception {
        String[] first = Backends.signUp("Tara");
        complete(first[0], "Tara", "f", "79");
        String[] second = Backends.signUp("Yasmin");
        complete(second[0], "Yasmin", "f", "79");
        String[] me = Backends.signedIn("Farhad");
        RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", 0).edit()
                .putFloat("SrchDfltAge1", 79).putFloat("SrchDfltAge2", 79).apply();

        MainActivity main = tab(R.id.navigation_navigate);
        NavigateFragment navigate = (NavigateFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        waitUntil(() -> navigate.cardStackLayoutManager.getTopView() != null);
        assertEquals(2, navigate.ja_users.length());
        String liked = navigate.ja_users.getString(0);
        String skipped = navigate.ja_users.getString(1);

        navigate.cardStackLayoutManager.getTopView().findViewById(R.id.likeBtn).performClick();
        waitUntil(() -> navigate.cardStackLayoutManager.getTopPosition() == 1 && navigate.cardStackLayoutManager.getTopView() != null);
        assertEquals(liked, navigate.likes);
        navigate.cardStackLayoutManager.getTopView().findViewById(R.id.dislikeBtn).performClick();
        waitUntil(() -> navigate.ja_users.length() == 0);
        assertEquals(skipped, navigate.dislikes);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nullTxt).getVisibility());

        String likedToken = liked.equals(first[1]) ? first[0] : second[0];
        String skippedToken = liked.equals(first[1]) ? second[0] : first[0];
        JSONObject likes = Backends.post(API + "msgslikes.php", "user", likedToken);
        assertEquals(me[1], likes.getJSONArray("users_l").getString(0));
        assertEquals(0, likes.getJSONArray("isreads_l").getInt(0));
        Backends.post(API + "oklikes.php", "user", likedToken);
        assertEquals(1, Backends.post(API + "msgslikes.php", "user", likedToken).getJSONArray("isreads_l").getInt(0));
        assertEquals(0, Backends.post(API + "msgslikes.php", "user", skippedToken).getJSONArray("users_l").length());
    }

    @Test
    public void phoneContactsWhoSignedUpAreFoundOnBothContactScreens() throws Exception {
        String mobile = Backends.newMobile();
        String[] friend = Backends.signUp("Behnaz", mobile);
        Backends.signedIn("Ehsan");
        PhoneBook.contact = new String[] {"Aunt B", "+98 " + mobile.substring(1, 4) + " " + mobile.substring(4)};
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView grid = contacts.findViewById(R.id.recyclerView);
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals("Behnaz 30", rowText(grid, 0, R.id.rcyclr_tv));
        assertEquals("Aunt B", rowText(grid, 0, R.id.rcyclr_distance));
        grid.getChildAt(0).performClick();
        assertEquals(friend[1], shadowOf(contacts).getNextStartedActivity().getStringExtra("user2"));

        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("Aunt B", rowText(rows, 0, R.id.rcyclr_tv1));
        assertTrue(list.getSharedPreferences("SnetworkPrefs", 0).getString("cntctsrsp", "").contains(mobile));
    }

    @Test
    public void aBlockedUserIsHiddenFromSearchAndProfileUntilUnblockedInTheBlockList() throws Exception {
        String tag = unique();
        String[] other = Backends.signUp("Golnar " + tag);
        String[] me = Backends.signedIn("Navid");
        JSONObject blocked = Backends.post("http://messenger.example/app/block.php", "user", me[0], "user2", other[1]);
        assertTrue(blocked.getBoolean("status"));
        assertEquals(0, Backends.post(API + "search.php", "user", me[0], "srchname", tag, "nlimit", "0").getJSONArray("users").length());
        assertFalse(Backends.post(API + "getprofile.php", "user", me[0], "user2", other[1], "nlimit", "0").getBoolean("status"));

        EditInfoActivity settings = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        click(settings.getWindow().getDecorView(), settings.getString(R.string.editinfo_blockeds));
        settings.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Golnar " + tag, rowText(list, 0, R.id.rcyclr_tv));
        list.getChildAt(0).findViewById(R.id.rcyclr_btn).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(settings.getString(R.string.srvrmsg_num_33), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backends.post(API + "search.php", "user", me[0], "srchname", tag, "nlimit", "0").getJSONArray("users").length());
    }
}
