package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.Consumer;

/** Jobs 23 and 27: the settings screens, language and day/night, and the maker's other apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    private static EditInfoActivity settings() {
        return Robolectric.buildActivity(EditInfoActivity.class).setup().get();
    }

    /** Runs a settings row's click handler and returns the page it shows. */
    private static Fragment open(EditInfoActivity info, Consumer<View> row) {
        row.accept(null);
        info.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return info.getSupportFragmentManager().findFragmentById(R.id.fragment_editinfo_host);
    }

    @Test
    public void theChosenChatBackgroundIsKeptAndShownInTheChat() throws Exception {
        String[] other = Backends.signUp("Mina");
        Backends.signedIn("Ali");
        EditInfoActivity info = settings();
        ChatbgFragment page = (ChatbgFragment) open(info, info::onBtnClickChatbg);
        RecyclerView list = page.recyclerView;
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, info.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getInt("Chatbg", 0));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textview).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview).getVisibility());

        // The chat's send and receive sounds, as the media player reads them.
        for (int sound : new int[] {R.raw.sound_out, R.raw.sound_in}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + info.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent(info, NewChatActivity.class).putExtra("user2", other[1])).setup().get();
        GradientDrawable chosen = (GradientDrawable) ContextCompat.getDrawable(chat, R.drawable.chatbg_4);
        assertEquals(chosen.getColor(), ((GradientDrawable) chat.recyclerView.getBackground()).getColor());
    }

    @Test
    public void privateModeIsKeptByTheBackendAndFollowsBecomeRequests() throws Exception {
        String[] me = Backends.signedIn("Nasrin");
        EditInfoActivity info = settings();
        Fragment page = open(info, info::onBtnClickPrivate);
        SwitchCompat pv = page.requireView().findViewById(R.id.switch_pv);
        TextView state = page.requireView().findViewById(R.id.pv_tv);
        waitUntil(pv::isEnabled);
        assertFalse(pv.isChecked());
        assertEquals(info.getString(R.string.private_frg_status_public), state.getText().toString());

        pv.performClick();
        waitUntil(() -> pv.isEnabled() && state.getText().toString().equals(info.getString(R.string.private_frg_status_private)));
        assertTrue(Backends.post("https://messenger.example/app/getsetpv.php", "user", me[0]).getBoolean("ispv"));
        String[] other = Backends.signUp("Kaveh");
        assertEquals(24, Backends.post("http://social.example/app/follow.php", "user", other[0], "user2", me[1]).getInt("stnum"));

        page.requireView().findViewById(R.id.delete_account_btn).performClick();
        assertEquals(DeleteAccountActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInfoPagesOpenAndClose() {
        EditInfoActivity info = settings();
        assertTrue(open(info, info::onBtnClickPrivacy) instanceof PrivacyFragment);
        assertTrue(open(info, info::onBtnClickFaq) instanceof FaqFragment);
        assertTrue(open(info, info::onBtnClickRules) instanceof RulesFragment);
        assertTrue(open(info, info::onBtnClickHtu) instanceof HtuFragment);
        Fragment about = open(info, info::onBtnAbout);
        assertTrue(about instanceof AboutFragment);
        assertEquals(info.getString(R.string.about_frg_app_version) + "51",
                ((TextView) about.requireView().findViewById(R.id.version_tv)).getText().toString());
        about.requireView().findViewById(R.id.sendemail_btn).performClick();
        Intent mail = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        // With no mail app on the device the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.requireView().findViewById(R.id.sendemail_btn).performClick();
        assertTrue(about.isResumed());

        for (int i = 0; i < 5; i++) {
            Fragment top = info.getSupportFragmentManager().findFragmentById(R.id.fragment_editinfo_host);
            top.requireView().findViewById(R.id.close_btn).performClick();
            info.getSupportFragmentManager().executePendingTransactions();
        }
        assertNull(info.getSupportFragmentManager().findFragmentById(R.id.fragment_editinfo_host));
    }

    @Test
    public void theLanguageIsChangedFromTheSettingsAndTheScreenCloses() {
        EditInfoActivity info = settings();
        info.onBtnClickLanguage(null);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("fw", 0));
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        language.findViewById(R.id.english_lyt).performClick();
        language.findViewById(R.id.letsgo_btn).performClick();
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(language.isFinishing());
        assertNull(shadowOf(language).getNextStartedActivity());
    }

    @Test
    public void dayNightModeIsSavedAndApplied() {
        EditInfoActivity info = settings();
        info.onBtnClickDaynight(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.daynight_rbtn1)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.daynight_rbtn2)).setChecked(true);
        dialog.findViewById(R.id.save_btn).performClick();
        assertEquals(2, Globals.getDayNightMode(info));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theMakersAppsOpenTheirStorePages() throws Exception {
        Backends.signedIn("Babak");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.addpost_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyappsActivity.class.getName(), intent.getComponent().getClassName());

        MyappsActivity apps = Robolectric.buildActivity(MyappsActivity.class, intent).setup().get();
        apps.findViewById(R.id.game1).performClick();
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("myket://download/com.example.gameone", store.getDataString());
        apps.findViewById(R.id.close_btn).performClick();
        assertTrue(apps.isFinishing());
    }
}
