package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

/** Jobs 6 and 7: the home feed (hearts, menu, paging) and adding a photo or a video post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostsTest {
    static final String APP = "http://socialapp.example/app/";

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    /** A photo post through addpost.php, as AddPostActivity sends it. */
    static void photoPost(String token, String caption) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JSONObject reply = Backends.post(APP + "addpost.php", "user", token, "caption", caption, "commenting", "1",
                "image", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
        assertTrue(reply.toString(), reply.getBoolean("status"));
    }

    static JSONObject feed(String token) throws Exception {
        return Backends.post(APP + "posts.php", "user", token, "nlimit", "0", "canshv", "2");
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    static HomeFragment home(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** The list of a screen once it shows count rows, and the holder of row 0. */
    static RecyclerView list(View root, int count) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks the item with this id in the popup menu the screen shows now. */
    static void clickMenuItem(Activity activity, int id) {
        WindowManager manager = activity.getSystemService(WindowManager.class);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
        for (int v = views.size() - 1; v >= 0; v--) {
            ListView menu = findList(views.get(v));
            if (menu == null) {
                continue;
            }
            ListAdapter items = menu.getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                if (((android.view.MenuItem) items.getItem(i)).getItemId() == id) {
                    menu.performItemClick(null, i, items.getItemId(i));
                    return;
                }
            }
        }
        throw new AssertionError("no such menu item shown");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (long[] e : new long[][] {{t, MotionEvent.ACTION_DOWN}, {t + 40, MotionEvent.ACTION_UP},
                {t + 120, MotionEvent.ACTION_DOWN}, {t + 160, MotionEvent.ACTION_UP}}) {
            long down = e[1] == MotionEvent.ACTION_DOWN ? e[0] : e[0] - 40;
            view.dispatchTouchEvent(MotionEvent.obtain(down, e[0], (int) e[1], 10, 10, 0));
        }
    }

    @Test
    public void theFeedShowsAFollowedUsersPostAndHeartsItByButtonAndDoubleTap() throws Exception {
        String[] mina = Backends.signUp("Mina");
        String[] me = Backends.signedIn("Hadi");
        photoPost(mina[0], "sunset");
        Backends.post("http://social.example/app/follow.php", "user", me[0], "user2", mina[1]);

        HomeFragment home = home(main());
        PostViewHolder post = row(list(home.requireView(), 1), 0);
        assertEquals("Mina", post.userText.getText().toString());
        assertEquals("sunset", post.postText.getText().toString());

        post.heartButton.performClick();
        waitUntil(() -> likes(mina[0]) == 1);
        assertEquals("1", post.heartsCountView.getText().toString());
        // A second heart undoes the first.
        post.heartButton.performClick();
        waitUntil(() -> likes(mina[0]) == 0);

        doubleTap(post.postImage);
        assertTrue(post.heartButton.isChecked());
        waitUntil(() -> likes(mina[0]) == 1);
    }

    /** A video post through vupload.php, multipart as AddPostActivity's Retrofit call sends it. */
    static void videoPost(String token, String caption, byte[] video) throws Exception {
        String boundary = "b0undary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String[] part : new String[][] {{"user", token}, {"caption", caption}}) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"\r\n\r\n"
                    + part[1] + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"my.mp4\"\r\n"
                + "Content-Type: */*\r\n\r\n").getBytes("UTF-8"));
        body.write(video);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new URL("http://api.example/app/vupload.php").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.getOutputStream().write(body.toByteArray());
        JSONObject reply = new JSONObject(new String(Backends.read(connection.getInputStream()), "UTF-8"));
        assertTrue(reply.toString(), reply.getBoolean("status"));
    }

    @Test
    public void scrollingPlaysTheVideoOfThePostThatComesIntoView() throws Exception {
        String[] me = Backends.signedIn("Hadi");
        videoPost(me[0], "older", new byte[] {1, 2, 3});
        videoPost(me[0], "newer", new byte[] {4, 5, 6});
        HomeFragment home = home(main());
        RecyclerView feed = list(home.requireView(), 2);
        row(feed, 0);
        String url = home.preurl + home.ja_videos.getString(1);
        feed.smoothScrollToPosition(1);
        waitUntil(() -> home.mRcyclerAdapter.playingPosition == 1);
        assertEquals(url, home.exoplayer.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /** On a screen where a whole row fits, each one-row scroll stops with the next row in full view. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void eachRowTheScrollStopsAtIsMarkedSeen() throws Exception {
        String[] me = Backends.signedIn("Hadi");
        for (String caption : new String[] {"one", "two", "three", "four"}) {
            photoPost(me[0], caption);
        }
        HomeFragment home = home(main());
        RecyclerView feed = list(home.requireView(), 4);
        row(feed, 0);
        for (int next = 1; next < 4; next++) {
            int stop = next;
            feed.smoothScrollToPosition(stop);
            waitUntil(() -> home.mRcyclerAdapter.playingPosition == stop);
        }
        // Each of the four posts got its seen mark (seenpost.php answered).
        Field seensposts = HomeFragment.class.getDeclaredField("seensposts");
        seensposts.setAccessible(true);
        List<?> seen = (List<?>) seensposts.get(home);
        waitUntil(() -> seen.size() == 4);
    }

    @Test
    public void theMenuOfAPostReportsAnothersPostAndDeletesOnesOwn() throws Exception {
        String[] mina = Backends.signUp("Mina");
        String[] me = Backends.signedIn("Hadi");
        photoPost(mina[0], "theirs");
        photoPost(me[0], "mine");
        Backends.post("http://social.example/app/follow.php", "user", me[0], "user2", mina[1]);

        MainActivity main = main();
        RecyclerView feed = list(home(main).requireView(), 2);
        PostViewHolder theirs = row(feed, 1);
        theirs.optionsButton.performClick();
        clickMenuItem(main, R.id.menu_report);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.report_edtxt)).setText("spam");
        report.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> main.getString(R.string.home_frg_done).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        PostViewHolder mine = row(feed, 0);
        assertEquals("mine", mine.postText.getText().toString());
        mine.optionsButton.performClick();
        clickMenuItem(main, R.id.menu_premove);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        list(home(main).requireView(), 1);
        assertEquals(0, Backends.post(APP + "myposts.php", "user", me[0], "nlimit", "0").getJSONArray("postids").length());
    }

    @Test
    public void theNextPageOfTheFeedLoadsAtRow91() throws Exception {
        String[] me = Backends.signedIn("Hadi");
        for (int i = 0; i < 100; i++) {
            photoPost(me[0], "post " + i);
        }
        HomeFragment home = home(main());
        RecyclerView feed = list(home.requireView(), 99);
        row(feed, 91);
        list(home.requireView(), 100);
        assertEquals(1, home.nlimit);
    }

    @Test
    public void aPhotoIsPickedCroppedAndPostedWithItsCaptionThenServedInTheFeed() throws Exception {
        String[] me = Backends.signedIn("Hadi");
        HomeFragment home = home(main());
        home.requireView().findViewById(R.id.add_post_fbtn).performClick();
        AddPostActivity add = Robolectric.buildActivity(AddPostActivity.class,
                shadowOf(home.requireActivity()).getNextStartedActivity()).setup().get();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        add.findViewById(R.id.image_add).performClick();
        Backends.pickAndCrop(add);
        ((EditText) add.findViewById(R.id.post_et)).setText("my cat");
        add.findViewById(R.id.confirm_btn).performClick();
        waitUntil(add::isFinishing);

        JSONObject feed = feed(me[0]);
        assertEquals("my cat", feed.getJSONArray("captions").getString(0));
        byte[] served = Backends.read(new URL(Globals.getProfileImagesUrl(add) + feed.getJSONArray("images").getString(0)).openStream());
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
    }

    @Test
    public void aVideoIsPickedAndUploadedThenServedFromItsUrl() throws Exception {
        String[] me = Backends.signedIn("Hadi");
        MainActivity main = main();
        // The user tab keeps the user's data, which tells whether a free user may still post a video.
        main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.nav_view)
                .setSelectedItemId(R.id.navigation_user);
        waitUntil(() -> Globals.getUserFragResponse(main).contains("videos"));

        File video = new File(main.getCacheDir(), "picked.mp4");
        byte[] bytes = new byte[50_000];
        new java.util.Random(7).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(bytes);
        }
        Robolectric.setupContentProvider(VideoPicker.class, "videos.test");
        VideoPicker.path = video.getPath();

        AddPostActivity add = Robolectric.buildActivity(AddPostActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        add.findViewById(R.id.video_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos.test/1")));
        assertEquals(View.VISIBLE, add.findViewById(R.id.post_vv_parent).getVisibility());
        ((EditText) add.findViewById(R.id.post_et)).setText("my dance");
        add.findViewById(R.id.confirm_btn).performClick();
        waitUntil(add::isFinishing);

        JSONObject feed = feed(me[0]);
        assertEquals("my dance", feed.getJSONArray("captions").getString(0));
        assertEquals("", feed.getJSONArray("images").getString(0));
        String url = feed.getString("preurl") + feed.getJSONArray("videos").getString(0);
        assertTrue(java.util.Arrays.equals(bytes, Backends.read(new URL(url).openStream())));

        // Back on the home tab, a pull to refresh shows the video post, whose player gets its URL.
        main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.nav_view)
                .setSelectedItemId(R.id.navigation_home);
        HomeFragment home = home(main);
        home.GetPosts(true);
        PostViewHolder post = row(list(home.requireView(), 1), 0);
        assertEquals(View.VISIBLE, post.playerView.getVisibility());
        assertEquals(url, home.exoplayer.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /** The gallery's answer for a picked video: its file path in the DATA column. */
    public static final class VideoPicker extends android.content.ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }


    private static int likes(String token) {
        try {
            return feed(token).getJSONArray("likes").getInt(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
