package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The main screen opens, switches tabs, follows shortcuts, polls and buys (unpaid). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    private static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment tab(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void opensAfterTheProfileIsCompleteAndEachTabCanBeSelected() throws Exception {
        Backends.signedIn("Ali");
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        Intent next = shadowOf(complete).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = main(next);
        assertTrue(tab(main) instanceof HomeFragment);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.navigation_search, R.id.navigation_navigate, R.id.navigation_messages, R.id.navigation_user, R.id.navigation_home};
        Class<?>[] tabs = {SearchFragment.class, NavigateFragment.class, MessagesFragment.class, UserFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(tab(main)));
        }
    }

    @Test
    public void aShortcutsSelectedExtraOpensItsTab() throws Exception {
        Backends.signedIn("Reza");
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("selected", 4);
        assertTrue(tab(main(shortcut)) instanceof SearchFragment);
        shortcut.putExtra("selected", 0);
        assertTrue(tab(main(shortcut)) instanceof UserFragment);
    }

    @Test
    public void getMsgslikesFillsTheConversationsFromTheBackend() throws Exception {
        String[] other = Backends.signUp("Mina");
        String[] me = Backends.signedIn("Hadi");
        Backends.post("http://social.example/app/start.php", "user", other[0], "user2", me[1]);

        MainActivity main = main(new Intent());
        main.GetMsgslikes();
        waitUntil(() -> main.users_m.length() == 1);
        assertEquals(other[1], main.users_m.optString(0));
        assertEquals("Mina", main.names_m.optString(0));
    }

    @Test
    public void aPurchaseRunsUpToTheStoreAndEndsUnpaid() throws Exception {
        Backends.signedIn("Nima");
        Backends.installStore();

        MainActivity main = main(new Intent());
        main.purchase("nsub30");
        assertEquals(main.getString(R.string.main_act_pay_unsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Globals.getSubscription(main));
    }

    @Test
    public void theAlarmNotifiesANewLike() throws Exception {
        String[] me = Backends.signedIn("Nasim");
        String[] fan = Backends.signUp("Omid");
        Backends.post("http://socialapp.example/app/suggests.php", "user", fan[0], "likes", me[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        new MainActivity.AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        waitUntil(() -> shadowOf(notifications).size() == 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.main_act_likes),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void eachUnreadChatsNotificationOpensThatChat() throws Exception {
        String[] me = Backends.signedIn("Nasim");
        String[] ali = Backends.signUp("Ali");
        String[] sara = Backends.signUp("Sara");
        Backends.post("http://messenger.example/app/fchat.php", "user", ali[0], "user2", me[1], "message", "hi");
        Backends.post("http://messenger.example/app/fchat.php", "user", sara[0], "user2", me[1], "message", "hello");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        new MainActivity.AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        waitUntil(() -> shadowOf(notifications).size() == 2);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            String sender = "Ali".contentEquals(shadowOf(notification).getContentTitle()) ? ali[1] : sara[1];
            assertEquals(sender, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("user2"));
        }
    }
}
