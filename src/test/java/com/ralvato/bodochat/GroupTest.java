package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.tapsell.plus.SwipeReplyCallback;
import ir.tapsell.plus.g20;
import ir.tapsell.plus.p00;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The group chat (GroupActivity) against the stand-in's socket.io side. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupTest {
    private final List<ActivityController<GroupActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    @Before
    public void market() {
        PackageInfo market = new PackageInfo();
        market.packageName = "ir.mservices.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
    }

    @After
    public void close() {
        // Leaving the group: each screen's onDestroy disconnects its socket.
        for (ActivityController<GroupActivity> group : opened) {
            group.pause().stop().destroy();
        }
    }

    /** The group screen of user, as MessagesFragment opens it, once the stand-in has sent its messages. */
    private GroupActivity group(String[] user) {
        ChatTest.as(user);
        ActivityController<GroupActivity> controller = Robolectric.buildActivity(GroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)).setup();
        opened.add(controller);
        GroupActivity group = controller.get();
        waitUntil(() -> group.chat_user_id == Integer.parseInt(user[1]) || group.isFinishing());
        return group;
    }

    /** Writing needs a subscription: the store stand-in answers unpaid, the tests' own store pays. */
    private static void subscribe(GroupActivity group) throws Exception {
        group.findViewById(R.id.buy_cond).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Field helper = GroupActivity.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        helper.set(group, new PaidStore(group));
        GroupActivity.handleResult(group, "nsub30", new p00(0));
    }

    private static View row(GroupActivity group, int position) {
        RecyclerView list = group.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSubscriberWritesAndAnotherMemberReadsIt() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        GroupActivity anaGroup = group(ana);
        assertEquals(View.VISIBLE, anaGroup.lytok1.getVisibility());
        subscribe(anaGroup);
        assertEquals(View.VISIBLE, anaGroup.lytok2.getVisibility());

        GroupActivity bobGroup = group(bob);
        ChatTest.as(ana);
        ((EditText) anaGroup.findViewById(R.id.msg_edt)).setText("Salam everyone");
        anaGroup.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> bobGroup.ja_messageids.length() > 0
                && "Salam everyone".equals(bobGroup.ja_messages.optString(bobGroup.ja_messageids.length() - 1)));
        int last = bobGroup.ja_messageids.length() - 1;
        assertEquals(Integer.parseInt(ana[1]), bobGroup.ja_userids.getInt(last));
        assertEquals("Ana", ((TextView) row(bobGroup, last).findViewById(R.id.rcyclr_name_tv)).getText().toString());
        // A message longer than its sender's name is laid out whole: its lines fit the text's height.
        TextView text = row(bobGroup, last).findViewById(R.id.rcyclr_tv);
        assertTrue(text.getLayout().getLineBottom(text.getLineCount() - 1) <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());

        // Bob answers by swiping Ana's message: her screen shows the quote above his answer.
        ChatTest.as(bob);
        new SwipeReplyCallback(bobGroup).onSwiped(bobGroup.recyclerView.findViewHolderForAdapterPosition(last), ItemTouchHelper.RIGHT);
        ((EditText) bobGroup.findViewById(R.id.msg_edt)).setText("Salam Ana");
        bobGroup.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> "Salam Ana".equals(anaGroup.ja_messages.optString(anaGroup.ja_messageids.length() - 1)));
        View answer = row(anaGroup, anaGroup.ja_messageids.length() - 1);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.rpplyt).getVisibility());
        assertEquals("Ana", ((TextView) answer.findViewById(R.id.rcyclr_rpname_tv)).getText().toString());
        assertEquals("Salam everyone", ((TextView) answer.findViewById(R.id.rcyclr_rptv)).getText().toString());

        // The members online, from the count in the bar.
        waitUntil(() -> anaGroup.findViewById(R.id.online_tv) != null
                && ((TextView) anaGroup.findViewById(R.id.online_tv)).getText().toString().startsWith("2 "));
        anaGroup.findViewById(R.id.online_tv).performClick();
        Dialog members = ShadowDialog.getLatestDialog();
        RecyclerView list = members.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aMemberDeletesTheirMessageForAllAndAMutedMemberIsNoLongerHeard() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        // Members 1 and 3 get no mute item in their options (ChatClickListener).
        while (Integer.parseInt(bob[1]) <= 3) {
            bob = Backends.signUp("Bob");
        }
        GroupActivity anaGroup = group(ana);
        subscribe(anaGroup);
        GroupActivity bobGroup = group(bob);
        ChatTest.as(ana);
        ((EditText) anaGroup.findViewById(R.id.msg_edt)).setText("Typo");
        anaGroup.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> "Typo".equals(bobGroup.ja_messages.optString(bobGroup.ja_messageids.length() - 1)));
        int typo = bobGroup.ja_messageids.getInt(bobGroup.ja_messageids.length() - 1);

        // Ana's own message: item 2 deletes it for everyone.
        row(anaGroup, anaGroup.ja_messageids.length() - 1).findViewById(R.id.plyt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        waitUntil(() -> !bobGroup.ja_messageids.toString().contains(String.valueOf(typo)));

        // Bob mutes Ana (item 3 of the options for others): her next message reaches Ana's screen only.
        ((EditText) anaGroup.findViewById(R.id.msg_edt)).setText("Still here");
        anaGroup.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> "Still here".equals(bobGroup.ja_messages.optString(bobGroup.ja_messageids.length() - 1)));
        ChatTest.as(bob);
        row(bobGroup, bobGroup.ja_messageids.length() - 1).findViewById(R.id.plyt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // The mute gets no answer: Bob's next message, sent after it on his socket, reaching Ana
        // shows the stand-in has it (and that Ana still hears Bob).
        ((EditText) bobGroup.findViewById(R.id.msg_edt)).setText("Quiet");
        bobGroup.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> "Quiet".equals(anaGroup.ja_messages.optString(anaGroup.ja_messageids.length() - 1)));
        ChatTest.as(ana);
        ((EditText) anaGroup.findViewById(R.id.msg_edt)).setText("Muted now");
        anaGroup.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> "Muted now".equals(anaGroup.ja_messages.optString(anaGroup.ja_messageids.length() - 1)));
        // Bob's own next message comes after anything the group had for him before it.
        ChatTest.as(bob);
        ((EditText) bobGroup.findViewById(R.id.msg_edt)).setText("Still quiet");
        bobGroup.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> "Still quiet".equals(bobGroup.ja_messages.optString(bobGroup.ja_messageids.length() - 1)));
        assertFalse(bobGroup.ja_messages.toString().contains("Muted now"));
    }

    @Test
    public void reportsOfTwoMembersBanAUserUntilThePenaltyIsPaid() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        String[] cyrus = Backends.signUp("Cyrus");
        GroupActivity anaGroup = group(ana);
        subscribe(anaGroup);
        ((EditText) anaGroup.findViewById(R.id.msg_edt)).setText("Spam");
        anaGroup.findViewById(R.id.send_btn).performClick();
        for (String[] reporter : new String[][]{bob, cyrus}) {
            GroupActivity g = group(reporter);
            waitUntil(() -> g.ja_messages.optString(g.ja_messageids.length() - 1).equals("Spam"));
            row(g, g.ja_messageids.length() - 1).findViewById(R.id.plyt).performClick();
            AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
            options.getListView().performItemClick(null, 2, 2);
        }
        waitUntil(anaGroup::isFinishing);
        assertTrue(prefs().getBoolean("isKicked", false));
        assertTrue(group(ana).isFinishing());

        // The penalty, bought from the messages tab, lifts the ban (delgreps.php) and opens the group.
        ChatTest.as(ana);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_messages);
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.group_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        MessagesFragment.mHelper = new PaidStore(main);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessagesFragment) {
                ((MessagesFragment) tab).mGotInventoryListener.a(new p00(0), new g20());
            }
        }
        List<String> started = new ArrayList<>();
        waitUntil(() -> {
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                started.add(String.valueOf(next.getComponent()));
            }
            return started.toString().contains(GroupActivity.class.getName());
        });
        assertFalse(prefs().getBoolean("isKicked", true));
        assertFalse(group(ana).isFinishing());
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
    }
}
