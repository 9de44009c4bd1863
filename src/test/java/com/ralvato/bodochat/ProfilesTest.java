package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import java.io.ByteArrayOutputStream;

/** Jobs 12 and 13: own and other profiles, follows and follow requests, the follower lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilesTest {
    private static final String API = "http://socialapp.example/app/";

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    private static ProfileActivity profile(String user2) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("user2", user2);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void jpegTo(String token) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Backends.post("https://messenger.example/app/upload.php", "user", token,
                "image", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
    }

    @Test
    public void anotherUsersProfileShowsTheirFieldsAndGalleryAndIsFollowedAndUnfollowed() throws Exception {
        String[] other = Backends.signUp("Mahsa");
        jpegTo(other[0]);
        String[] me = Backends.signedIn("Kaveh");

        ProfileActivity profile = profile(other[1]);
        waitUntil(() -> text(profile, R.id.fullname_tv).startsWith("Mahsa"));
        assertTrue(text(profile, R.id.fullname_tv).contains("Tabriz"));
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.GONE, profile.findViewById(R.id.private_lyt).getVisibility());

        profile.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> text(profile, R.id.follow_btn).equals(profile.getString(R.string.profile_act_following)));
        assertEquals("1", text(profile, R.id.followers_tv));
        JSONObject followers = Backends.post(API + "followers.php", "user", other[0], "nlimit", "0");
        assertEquals(me[1], followers.getJSONArray("users").getString(0));

        profile.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> text(profile, R.id.follow_btn).equals(profile.getString(R.string.profile_act_follow)));
        assertEquals("0", text(profile, R.id.followers_tv));

        profile.findViewById(R.id.profile_iv).performClick();
        profile.getSupportFragmentManager().executePendingTransactions();
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.fragment_host) instanceof GalleryFragment);
    }
    @Test
    public void aPrivateProfileIsRequestedAndOpensOnceTheRequestIsAccepted() throws Exception {
        String[] owner = Backends.signUp("Shirin");
        Backends.post("https://messenger.example/app/getsetpv.php", "user", owner[0], "pv", "1");
        String[] me = Backends.signedIn("Bijan");

        ProfileActivity profile = profile(owner[1]);
        waitUntil(() -> text(profile, R.id.fullname_tv).startsWith("Shirin"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.private_lyt).getVisibility());
        profile.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> text(profile, R.id.follow_btn).equals(profile.getString(R.string.profile_act_frequested)));
        assertEquals("0", text(profile, R.id.followers_tv));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.private_lyt).getVisibility());
        assertEquals(0, Backends.post(API + "ufollowers.php", "user", me[0], "user2", owner[1], "nlimit", "0")
                .getJSONArray("users").length());

        // The owner answers in the notifications list.
        RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", 0).edit()
                .putString("MyUserName", owner[0]).putString("MyUserId", owner[1]).apply();
        NotifsActivity notifs = Robolectric.buildActivity(NotifsActivity.class).setup().get();
        RecyclerView list = notifs.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        TextView title = list.getChildAt(0).findViewById(R.id.rcyclr_tv);
        assertEquals("Bijan " + notifs.getString(R.string.notifs_act_want_follow_you), title.getText().toString());
        list.getChildAt(0).findViewById(R.id.accept_btn).performClick();
        waitUntil(() -> title.getText().toString().equals("Bijan " + notifs.getString(R.string.notifs_act_followed_you)));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.left_btns_lyt).getVisibility());

        RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", 0).edit()
                .putString("MyUserName", me[0]).putString("MyUserId", me[1]).apply();
        ProfileActivity again = profile(owner[1]);
        waitUntil(() -> text(again, R.id.follow_btn).equals(again.getString(R.string.profile_act_following)));
        assertEquals(View.GONE, again.findViewById(R.id.private_lyt).getVisibility());
        assertEquals("1", text(again, R.id.followers_tv));
    }

    @Test
    public void aProfileIsReportedFromItsMenuAndStartsAChat() throws Exception {
        String[] other = Backends.signUp("Leila");
        String[] me = Backends.signedIn("Dariush");
        ProfileActivity profile = profile(other[1]);
        waitUntil(() -> text(profile, R.id.fullname_tv).startsWith("Leila"));

        profile.findViewById(R.id.send_msg_btn).performClick();
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other[1], chat.getStringExtra("user2"));
        assertEquals(me[1], Backends.post(API + "msgslikes.php", "user", other[0]).getJSONArray("users_m").getString(0));

        profile.findViewById(R.id.settings_btn).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(menu instanceof ListView)) {
            menu = ((ViewGroup) menu).getChildAt(0);
        }
        ((ListView) menu).performItemClick(null, 0, 0);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.report_edtxt)).setText("spam");
        report.findViewById(R.id.confirm_btn).performClick();
        waitUntil(profile::isFinishing);
        assertEquals(profile.getString(R.string.profile_act_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeUsersFourthNewChatOfTheDayAsksForASubscription() throws Exception {
        Backends.signedIn("Kaveh");
        String[] names = {"Sima", "Kian", "Nima", "Tara"};
        for (int left = 3; left >= 0; left--) {
            String name = names[left];
            ProfileActivity profile = profile(Backends.signUp(name)[1]);
            waitUntil(() -> text(profile, R.id.fullname_tv).startsWith(name));
            profile.findViewById(R.id.send_msg_btn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (left == 0) {
                assertTrue(dialog.findViewById(R.id.picker) != null);
                return;
            }
            assertEquals(profile.getString(R.string.profile_act_with_start1) + left + profile.getString(R.string.profile_act_with_start2),
                    ((TextView) dialog.findViewById(R.id.dialog_tv)).getText().toString());
            dialog.findViewById(R.id.confirm_btn).performClick();
            waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        }
    }

    @Test
    public void theUserTabShowsFollowCountsAndTheNotificationDotAndOpensTheLists() throws Exception {
        String[] me = Backends.signedIn("Parisa");
        String[] fan = Backends.signUp("Omid");
        Backends.post("http://social.example/app/follow.php", "user", fan[0], "user2", me[1]);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("selected", 0)).setup().get();
        waitUntil(() -> text(main, R.id.followers_tv).equals("1"));
        assertEquals("0", text(main, R.id.followings_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.notif_badgev).getVisibility());
        assertEquals("@user" + me[1], text(main, R.id.id_tv));

        main.findViewById(R.id.followers_lyt).performClick();
        assertEquals(FollowersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.followings_lyt).performClick();
        assertEquals(FollowingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.notifs_imgbtn).performClick();
        assertEquals(NotifsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Backends.post(API + "notifs.php", "user", me[0]);
        assertFalse(Backends.post("https://messenger.example/app/getbi.php", "user", me[0]).getBoolean("hasnotif"));
    }

    @Test
    public void myFollowersAreFollowedBackAndRemovedAndMyFollowingsUnfollowed() throws Exception {
        String[] me = Backends.signedIn("Roya");
        String[] fan = Backends.signUp("Arash");
        Backends.post("http://social.example/app/follow.php", "user", fan[0], "user2", me[1]);

        FollowersActivity followers = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        RecyclerView list = followers.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Arash", ((TextView) list.getChildAt(0).findViewById(R.id.rcyclr_tv1)).getText().toString());
        Button follow = list.getChildAt(0).findViewById(R.id.follow_btn);
        assertEquals(followers.getString(R.string.followers_act_follow), follow.getText().toString());
        follow.performClick();
        waitUntil(() -> ((Button) list.getChildAt(0).findViewById(R.id.follow_btn)).getText().toString()
                .equals(followers.getString(R.string.followers_act_is_following)));

        list.getChildAt(0).findViewById(R.id.remove_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, followers.findViewById(R.id.nullTxt).getVisibility());
        assertEquals(-1, Backends.post(API + "getprofile.php", "user", fan[0], "user2", me[1], "nlimit", "0").getInt("followed"));
        // A follower who comes back shows on the next refresh, without the empty text.
        Backends.post("http://social.example/app/follow.php", "user", fan[0], "user2", me[1]);
        followers.GetFollowers();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, followers.findViewById(R.id.nullTxt).getVisibility());

        FollowingsActivity followings = Robolectric.buildActivity(FollowingsActivity.class).setup().get();
        RecyclerView list2 = followings.findViewById(R.id.recyclerView);
        waitUntil(() -> list2.getChildCount() == 1);
        list2.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> list2.getAdapter().getItemCount() == 0);
        assertEquals(0, Backends.post(API + "followings.php", "user", me[0], "nlimit", "0").getJSONArray("users").length());
    }

    @Test
    public void anotherUsersListsFollowFromTheRowAndStayClosedWhenPrivate() throws Exception {
        String[] star = Backends.signUp("Nasrin");
        String[] fan = Backends.signUp("Babak");
        Backends.post("http://social.example/app/follow.php", "user", fan[0], "user2", star[1]);
        Backends.post("http://social.example/app/follow.php", "user", star[0], "user2", fan[1]);
        Backends.signedIn("Kian");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowersActivity.class).putExtra("user2", star[1]);
        UserFollowersActivity followers = Robolectric.buildActivity(UserFollowersActivity.class, intent).setup().get();
        RecyclerView list = followers.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> ((Button) list.getChildAt(0).findViewById(R.id.follow_btn)).getText().toString()
                .equals(followers.getString(R.string.userfollowers_act_following)));
        assertEquals(2, Backends.post(API + "followers.php", "user", fan[0], "nlimit", "0").getJSONArray("users").length());

        intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowingsActivity.class).putExtra("user2", star[1]);
        UserFollowingsActivity followings = Robolectric.buildActivity(UserFollowingsActivity.class, intent).setup().get();
        RecyclerView list2 = followings.findViewById(R.id.recyclerView);
        waitUntil(() -> list2.getChildCount() == 1);
        Button button = list2.getChildAt(0).findViewById(R.id.follow_btn);
        assertEquals(followings.getString(R.string.userfollowings_act_following), button.getText().toString());
        button.performClick();
        waitUntil(() -> ((Button) list2.getChildAt(0).findViewById(R.id.follow_btn)).getText().toString()
                .equals(followings.getString(R.string.userfollowings_act_follow)));

        Backends.post("https://messenger.example/app/getsetpv.php", "user", star[0], "pv", "1");
        UserFollowersActivity closed = Robolectric.buildActivity(UserFollowersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFollowersActivity.class).putExtra("user2", star[1])).setup().get();
        waitUntil(() -> closed.findViewById(R.id.nullTxt).getVisibility() == View.VISIBLE);
    }
}
