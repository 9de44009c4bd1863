package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiImageView;

import io.socket.client.IO;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The private chat (NewChatActivity) against the stand-in's socket.io side. Two users on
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

    /** Opens the chat of user with peer as MessagesFragment1 opens it, and waits for the socket (or its closing). */
    static NewChatActivity chat(String[] user, String[] peer) {
        as(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class).putExtra("user2", peer[1]);
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        // Connected, and the stand-in has answered "setSocket" with the peer's "basic info".
        waitUntil(() -> chat.send_btn.getVisibility() == View.VISIBLE && chat.gusname != null || chat.isFinishing());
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
        // The ad slot stays empty: the ad stand-ins fill none.
        assertNotEquals(View.VISIBLE, bobChat.findViewById(R.id.adContainer).getVisibility());

        // While Bob types, Ana's chat says so, then shows his last seen again.
        TextView anaStatus = anaChat.findViewById(R.id.last_seen_tv);
        assertEquals(anaChat.getString(R.string.srvrtime_online), anaStatus.getText().toString());
        as(bob);
        ((EditText) bobChat.findViewById(R.id.msg_edt)).setText("Salam");
        waitUntil(() -> anaStatus.getText().toString().equals(anaChat.getString(R.string.newchat_act_is_typing)));
        type(bobChat, bob, "Salam Ana");
        as(ana);
        waitUntil(() -> anaChat.ja_messages.length() == 1 && bobChat.ja_messages.length() == 1);
        assertEquals("Salam Ana", anaChat.ja_messages.getString(0));
        assertEquals(2, anaChat.ja_types.getInt(0));
        assertEquals(1, bobChat.ja_types.getInt(0));
        // Ana has the chat open, so Bob's message shows as read on his side.
        waitUntil(() -> adapter(bobChat).seenFlags.optInt(0) == 1);
        waitUntil(() -> anaStatus.getText().toString().equals(anaChat.getString(R.string.srvrtime_online)));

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

    @Test
    public void twoUsersExchangeAnImageAndAVoiceMessage() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        NewChatActivity bobChat = chat(bob, ana);
        NewChatActivity anaChat = chat(ana, bob);

        // Ana sends a picture: picked, cropped, uploaded; both chats show it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.RECORD_AUDIO);
        anaChat.findViewById(R.id.send_img_btn).performClick();
        Backends.pickAndCrop(anaChat);
        waitUntil(() -> anaChat.ja_messageids.length() == 1 && bobChat.ja_messageids.length() == 1);
        String image = adapter(bobChat).images.getString(0);
        assertEquals(image, adapter(anaChat).images.getString(0));
        byte[] served = Backends.read(new URL(Globals.getMimagesUrl(bobChat) + image).openStream());
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);

        // Bob records a voice message, plays it back, sends it; Ana plays it from the stand-in.
        as(bob);
        bobChat.findViewById(R.id.send_voice_btn).performClick();
        Dialog record = ShadowDialog.getLatestDialog();
        ToggleButton rec = record.findViewById(R.id.recBtn);
        rec.setChecked(true);
        rec.setChecked(false);
        // Robolectric's MediaRecorder writes no file: the take is what a phone's recorder would leave.
        File take = new File(bobChat.getExternalCacheDir().getAbsolutePath() + "myBodochatVoice.3gp");
        Files.write(take.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4'});
        ((ToggleButton) record.findViewById(R.id.play_btn)).setChecked(true);
        assertTrue(bobChat.player.isPlaying());
        record.findViewById(R.id.confirm_btn).performClick();
        // The socket may bring the message before the upload's reply, which removes the take.
        waitUntil(() -> anaChat.ja_messageids.length() == 2 && bobChat.ja_messageids.length() == 2 && !take.exists());
        String voice = adapter(anaChat).audios.getString(1);
        assertArrayEquals(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4'},
                Backends.read(new URL(Globals.getAudiosUrl(anaChat) + voice).openStream()));

        as(ana);
        View row = holder(anaChat, 1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.audiolyt).getVisibility());
        row.findViewById(R.id.audio_btn).performClick();
        assertTrue(anaChat.Vplayer.isPlaying());
        // A voice file that can't be read leaves the button off.
        ToggleButton play = row.findViewById(R.id.audio_btn);
        play.performClick();
        ShadowMediaPlayer.addException(DataSource.toDataSource(Globals.getAudiosUrl(anaChat) + voice), new IOException());
        play.performClick();
        assertFalse(play.isChecked());
        assertNull(anaChat.Vplayer);
        bobChat.finish();
        anaChat.finish();
    }

    @Test
    public void aSwipedMessageIsQuotedInTheReplyOnBothSides() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        NewChatActivity bobChat = chat(bob, ana);
        NewChatActivity anaChat = chat(ana, bob);
        type(bobChat, bob, "Tea or coffee?");
        waitUntil(() -> anaChat.ja_messages.length() == 1);

        as(ana);
        new ReplySwipeCallback(anaChat).onSwiped(holder(anaChat, 0), ItemTouchHelper.RIGHT);
        assertEquals(View.VISIBLE, anaChat.lytok3.getVisibility());
        assertEquals("Tea or coffee?", anaChat.rep_msg.getText().toString());
        // The emoji popup opens in the soft keyboard's place: the window insets are what the
        // system sends when the keyboard shows.
        anaChat.findViewById(R.id.emoji_btn).performClick();
        anaChat.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, 800)).build());
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow emojis = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(emojis.isShowing());
        View grid = emojis.getContentView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        first(grid, EmojiImageView.class).performClick();
        EditText input = anaChat.findViewById(R.id.msg_edt);
        assertEquals("\uD83D\uDE00", input.getText().toString());
        assertEquals(R.drawable.ic_baseline_keyboard_24,
                shadowOf(((ImageButton) anaChat.findViewById(R.id.emoji_btn)).getDrawable()).getCreatedFromResId());
        type(anaChat, ana, input.getText() + " Tea");
        assertEquals(View.GONE, anaChat.lytok3.getVisibility());
        waitUntil(() -> bobChat.ja_messages.length() == 2);
        assertEquals(bobChat.ja_messageids.getInt(0), adapter(bobChat).replyIds.getInt(1));
        View reply = holder(bobChat, 1).itemView;
        assertEquals(View.VISIBLE, reply.findViewById(R.id.rpplyt).getVisibility());
        assertEquals("Tea or coffee?", ((TextView) reply.findViewById(R.id.rcyclr_rptv)).getText().toString());
        assertEquals(bobChat.getString(R.string.newchat_act_me), ((TextView) reply.findViewById(R.id.rcyclr_rpname_tv)).getText().toString());
        bobChat.finish();
        anaChat.finish();
    }

    @Test
    public void aRefusedTokenOpensTheLogin() throws Exception {
        String[] ana = Backends.signUp("Ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class).putExtra("user2", ana[1]);
        as(new String[]{"no-such-token", "999"});
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        chat.finish();
    }

    /** The first view of that type in the tree under view, depth first. */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static RecyclerView.ViewHolder holder(NewChatActivity chat, int position) {
        RecyclerView list = chat.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Picks an item of the chat's options menu (the settings button's popup, the app's own handler). */
    static void menu(NewChatActivity chat, int item) {
        View settings = chat.findViewById(R.id.settings);
        settings.performClick();
        PopupMenu popup = new PopupMenu(chat, settings);
        popup.inflate(R.menu.chat_options_menu);
        NewChatActivity.onChatMenuItemClick(chat, popup.getMenu().findItem(item));
    }

    @Test
    public void aBlockedUsersMessageIsRefusedAndTheChatCloses() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        NewChatActivity bobChat = chat(bob, ana);
        NewChatActivity anaChat = chat(ana, bob);
        type(bobChat, bob, "Hi");
        waitUntil(() -> anaChat.ja_messages.length() == 1);

        as(ana);
        menu(anaChat, R.id.menu_block);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(anaChat::isFinishing);
        assertEquals("User blocked", ShadowToast.getTextOfLatestToast());

        type(bobChat, bob, "Why?");
        waitUntil(bobChat::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This is not possible for this user"));
        assertEquals(1, Backends.post("http://messenger.example/app/fchat.php", "user", ana[0], "user2", bob[1])
                .getJSONArray("messages").length());
        // The chat does not open again while the block stands.
        NewChatActivity again = chat(bob, ana);
        waitUntil(again::isFinishing);
    }

    @Test
    public void anOwnMessageDeletedFromItsOptionsGoesFromBothChats() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        NewChatActivity bobChat = chat(bob, ana);
        NewChatActivity anaChat = chat(ana, bob);
        type(anaChat, ana, "Wrong chat");
        type(anaChat, ana, "Hello Bob");
        waitUntil(() -> bobChat.ja_messages.length() == 2 && anaChat.ja_messages.length() == 2);

        holder(anaChat, 0).itemView.findViewById(R.id.plyt).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 2, 2);
        waitUntil(() -> bobChat.ja_messages.length() == 1 && anaChat.ja_messages.length() == 1);
        assertEquals("Hello Bob", bobChat.ja_messages.getString(0));
        // Only one's own messages can go: Bob's options for Ana's message have no delete.
        as(bob);
        holder(bobChat, 0).itemView.findViewById(R.id.plyt).performClick();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        bobChat.finish();
        anaChat.finish();
    }

    @Test
    public void deletingTheConversationEmptiesOnlyOnesOwnSide() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        NewChatActivity anaChat = chat(ana, bob);
        type(anaChat, ana, "One");
        type(anaChat, ana, "Two");
        waitUntil(() -> anaChat.ja_messages.length() == 2);

        menu(anaChat, R.id.menu_delconv);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> anaChat.ja_messages.length() == 0);
        assertEquals(View.VISIBLE, anaChat.findViewById(R.id.null_lyt).getVisibility());
        assertEquals(0, Backends.post("http://socialapp.example/app/msgslikes.php", "user", ana[0])
                .getJSONArray("users_m").length());
        JSONObject bobs = Backends.post("http://socialapp.example/app/msgslikes.php", "user", bob[0]);
        assertEquals("Two", bobs.getJSONArray("lastmsgs_m").getString(0));
        assertEquals(2, bobs.getJSONArray("unreads_m").getInt(0));
        anaChat.finish();
    }

    @Test
    public void withoutTheSocketTheChatSendsAndBlocksOverHttp() throws Exception {
        String[] ana = Backends.signUp("Ana");
        String[] bob = Backends.signUp("Bob");
        as(ana);
        ActivityController<NewChatActivity> opening = Robolectric.buildActivity(NewChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class).putExtra("user2", bob[1]));
        // This chat's socket server does not answer (nothing listens on its port): after 10 s
        // without a connection the screen falls back to requests (ChatConnectTimer). A connected
        // socket would also get the message from the stand-in and add it to the list a second time.
        IO.Options once = new IO.Options();
        once.reconnection = false;
        opening.get().mSocket = IO.socket("http://messenger.example:1", once);
        NewChatActivity anaChat = opening.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(anaChat.socketmode);
        // The send button shows, also when the screen comes back after a pause.
        opening.pause().resume();
        assertEquals(View.VISIBLE, anaChat.send_btn.getVisibility());
        // The polling timer's first load has come.
        waitUntil(() -> ((TextView) anaChat.findViewById(R.id.name_tv)).getText().toString().equals("Bob"));
        type(anaChat, ana, "Over HTTP");
        waitUntil(() -> anaChat.ja_messages.length() == 1);
        assertEquals("Over HTTP", anaChat.ja_messages.getString(0));

        // block.php gets both users from ConversationRequest.
        menu(anaChat, R.id.menu_block);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(anaChat::isFinishing);
        JSONObject refused = Backends.post("http://messenger.example/app/fchat.php", "user", bob[0], "user2", ana[1], "message", "Hello?");
        assertFalse(refused.getBoolean("status1"));
        assertEquals(31, refused.getInt("stnum1"));
    }

    private static NewChatAdapter adapter(NewChatActivity chat) {
        return (NewChatAdapter) chat.recyclerView.getAdapter();
    }

}
