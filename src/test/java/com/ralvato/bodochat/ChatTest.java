package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.util.DataSource;

/**
 * Job 19: the private chat (NewChatActivity) against the stand-in's socket.io side. Two users on
 * one device: the signed-in user is switched in the prefs before each of them acts, as each would
 * be on their own phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    @Before
    public void media() {
        // Robolectric's MediaPlayer plays only sources it has media info for: the chat's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Makes user ({token, id}) the one signed in on this device. */
    static void as(String[] user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit()
                .putString("MyUserName", user[0]).putString("MyUserId", user[1]).putBoolean("IsNew", false).commit();
    }

    /** Opens the chat of user with peer as MessagesFragment1 opens it, and waits for the socket. */
    static NewChatActivity chat(String[] user, String[] peer) {
        as(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class).putExtra("user2", peer[1]);
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        waitUntil(() -> chat.mSocket.connected() && chat.send_btn.getVisibility() == View.VISIBLE);
        return chat;
    }

    static void type(NewChatActivity chat, String[] user, String text) {
        as(user);
        ((EditText) chat.findViewById(R.id.msg_edt)).setText(text);
        chat.send_btn.performClick();
    }

    @Test
    public void twoUsersExchangeTextOverTheSocket() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        NewChatActivity bobChat = chat(bob, ana);
        NewChatActivity anaChat = chat(ana, bob);

        type(bobChat, bob, "Salam Ana");
        waitUntil(() -> anaChat.ja_messages.length() == 1 && bobChat.ja_messages.length() == 1);
        assertEquals("Salam Ana", anaChat.ja_messages.getString(0));
        assertEquals(2, anaChat.ja_types.getInt(0));
        assertEquals(1, bobChat.ja_types.getInt(0));

        type(anaChat, ana, "Salam Bob");
        waitUntil(() -> bobChat.ja_messages.length() == 2);
        assertEquals("Salam Bob", bobChat.ja_messages.getString(1));
        assertEquals(2, bobChat.ja_types.getInt(1));

        JSONObject list = Backends.post("http://socialapp.example/app/fchat.php", "user", bob[0], "user2", ana[1]);
        assertEquals("Salam Bob", list.getJSONArray("messages").getString(0));
        assertEquals("Salam Ana", list.getJSONArray("messages").getString(1));
        bobChat.finish();
        anaChat.finish();
    }
}
