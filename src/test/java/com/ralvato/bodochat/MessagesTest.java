package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The messages tab lists the conversations from the stand-in, with unread counts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The conversations page of the messages tab of a new main screen. */
    private static RecyclerView conversations(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_messages);
        main.getSupportFragmentManager().executePendingTransactions();
        waitUntil(() -> MessagesFragment.sectionsPagerAdapter.messagesFragment1.getView() != null);
        return MessagesFragment.sectionsPagerAdapter.messagesFragment1.getView().findViewById(R.id.recyclerViewMsgFrg1);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    @Test
    public void aNewMessageShowsInTheListWithItsUnreadCountUntilTheChatIsOpened() throws Exception {
        String[] sara = Backends.signUp("Sara");
        String[] me = Backends.signUp("Omid");
        Backends.post("http://messenger.example/app/fchat.php", "user", sara[0], "user2", me[1], "message", "Are you there?");
        Backends.post("http://messenger.example/app/fchat.php", "user", sara[0], "user2", me[1], "message", "Hello?");
        ChatTest.as(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView list = conversations(main);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        TextView name = row.findViewById(R.id.rcyclr_tv1);
        assertEquals("Sara", name.getText().toString());
        // Sara was just active: her name carries the online mark (before it in English).
        assertNotNull(name.getCompoundDrawables()[0]);
        assertEquals("Hello?", ((TextView) row.findViewById(R.id.rcyclr_tv2)).getText().toString());
        TextView unread = row.findViewById(R.id.rcyclr_tvunread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", unread.getText().toString());

        row.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(sara[1], open.getStringExtra("user2"));
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, open).setup().get();
        waitUntil(() -> chat.ja_messages.length() == 2);

        JSONObject after = Backends.post("http://socialapp.example/app/msgslikes.php", "user", me[0]);
        assertEquals(0, after.getJSONArray("unreads_m").getInt(0));
        chat.finish();
    }

    @Test
    public void theLikesPageAsksForASubscription() throws Exception {
        ChatTest.as(Backends.signUp("Leila"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        conversations(main);
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.selectTab(tabs.getTabAt(1));
        waitUntil(() -> MessagesFragment.sectionsPagerAdapter.messagesFragment2.getView() != null);
        View likes = MessagesFragment.sectionsPagerAdapter.messagesFragment2.getView();
        assertEquals(View.VISIBLE, likes.findViewById(R.id.needpay_lyt).getVisibility());
        assertEquals(View.GONE, likes.findViewById(R.id.rfrsh_lytMsgFrg2).getVisibility());
    }
}
