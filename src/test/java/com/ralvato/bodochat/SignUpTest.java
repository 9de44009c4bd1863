package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.BACKEND;
import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;

/** Jobs 3 and 4: sign in by phone against the backend stand-in, then complete the profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * From the launcher, as a new user: picks a language, then on the login pages asks for a code for
     * mobile; returns the activity on the code page.
     */
    private static LoginActivity sendCode(String mobile) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, launch).setup().get();
        language.findViewById(R.id.persian_lyt).performClick();
        language.findViewById(R.id.letsgo_btn).performClick();
        Intent next = shadowOf(language).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shown(login, LoginFragment1.class).requireView().findViewById(R.id.login_btn).performClick();
        waitUntil(() -> login.fragment2.getView() != null);
        login.fragment2.mobile_edittext.setText(mobile);
        login.fragment2.login_btn.performClick();
        waitUntil(() -> login.fragment3.getView() != null && login.fragment3.resend_code_btn.getVisibility() == View.VISIBLE);
        return login;
    }

    private static void typeCode(LoginActivity login, String code) {
        int[] boxes = {R.id.otp_edit_box1, R.id.otp_edit_box2, R.id.otp_edit_box3, R.id.otp_edit_box4,
                R.id.otp_edit_box5, R.id.otp_edit_box6};
        for (int i = 0; i < 6; i++) {
            ((EditText) login.fragment3.requireView().findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        login.fragment3.login_btn.performClick();
    }

    @Test
    public void newUserSignsInAndCompletesTheProfileWithAPicture() throws Exception {
        String mobile = Backends.newMobile();
        LoginActivity login = sendCode(mobile);
        typeCode(login, BACKEND.codeFor(mobile));
        waitUntil(login::isFinishing);
        assertEquals(CompleteActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        String token = prefs().getString("MyUserName", null);
        assertNotNull(token);
        assertTrue(prefs().getBoolean("IsNew", false));

        Intent toComplete = shadowOf(login).getNextStartedActivity();
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, toComplete).setup().get();
        waitUntil(() -> shown(complete, CompleteFragment1.class) != null);
        shown(complete, CompleteFragment1.class).name_edittext.setText("Sara");
        next(complete, CompleteFragment1.class);
        waitUntil(() -> shown(complete, CompleteFragment2.class) != null);
        shown(complete, CompleteFragment2.class).requireView().findViewById(R.id.male_radiobtn).performClick();
        next(complete, CompleteFragment2.class);
        waitUntil(() -> shown(complete, CompleteFragment3.class) != null);
        NumberPicker picker = shown(complete, CompleteFragment3.class).requireView().findViewById(R.id.numpicker);
        picker.setValue(25);
        ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(picker, "mOnValueChangeListener").onValueChange(picker, 17, 25);
        next(complete, CompleteFragment3.class);
        waitUntil(() -> shown(complete, CompleteFragment4.class) != null);
        ((EditText) shown(complete, CompleteFragment4.class).requireView().findViewById(R.id.city_edittext)).setText("Shiraz");
        next(complete, CompleteFragment4.class);
        waitUntil(() -> shown(complete, CompleteFragment5.class) != null);

        // The picture: picked, cropped by UCropActivity, uploaded, and served back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        shown(complete, CompleteFragment5.class).requireView().findViewById(R.id.profil_image).performClick();
        Backends.pickAndCrop(complete);
        waitUntil(() -> profileOf(token).length() > 0);

        shown(complete, CompleteFragment5.class).requireView().findViewById(R.id.next_btn).performClick();
        waitUntil(complete::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getBoolean("IsNew", true));

        JSONObject stored = Backends.post("http://socialapp.example/app/getbi.php", "user", token);
        assertEquals("Sara", stored.getString("name"));
        assertEquals("m", stored.getString("gender"));
        assertEquals("25", stored.getString("age"));
        assertEquals("Shiraz", stored.getString("city"));
        byte[] served = Backends.read(new URL(Globals.getImagesUrl(complete) + stored.getString("profile")).openStream());
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
    }

    private static void next(CompleteActivity activity, Class<? extends Fragment> page) {
        shown(activity, page).requireView().findViewById(R.id.next_btn).performClick();
    }

    private static String profileOf(String token) {
        try {
            return Backends.post("http://socialapp.example/app/getbi.php", "user", token).getString("profile");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }


    @Test
    public void theCodeInAnSmsIsFilledInAndLogsIn() {
        String mobile = Backends.newMobile();
        LoginActivity login = sendCode(mobile);
        // The sender is Play services, which holds the SMS Retriever's send permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        login.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "BodoChat code: " + BACKEND.codeFor(mobile)));
        waitUntil(login::isFinishing);
        assertNotNull(prefs().getString("MyUserName", null));
    }

    @Test
    public void resendWaitsTwoMinutesThenSendsANewCode() {
        String mobile = Backends.newMobile();
        LoginActivity login = sendCode(mobile);
        Button resend = login.fragment3.resend_code_btn;
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(resend.isEnabled());
        assertEquals(login.getString(R.string.login3_frg_resend_code), resend.getText().toString());

        String first = BACKEND.codeFor(mobile);
        resend.performClick();
        waitUntil(() -> !resend.isEnabled());
        assertNotEquals(first, BACKEND.codeFor(mobile));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        String mobile = Backends.newMobile();
        LoginActivity login = sendCode(mobile);
        String wrong = BACKEND.codeFor(mobile).equals("000000") ? "111111" : "000000";
        typeCode(login, wrong);
        waitUntil(() -> login.fragment3.login_btn.isEnabled()
                && login.getString(R.string.srvrmsg_num_3).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("MyUserName", null));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyNumberIsRefusedBeforeSending() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        shown(login, LoginFragment1.class).requireView().findViewById(R.id.login_btn).performClick();
        waitUntil(() -> login.fragment2.getView() != null);
        login.fragment2.login_btn.performClick();

        assertEquals(login.getString(R.string.login2_frg_wrong_mobile), ShadowToast.getTextOfLatestToast());
        assertTrue(login.fragment2.login_btn.isEnabled());
        assertEquals(1, ((ViewPager2) login.findViewById(R.id.view_pager)).getCurrentItem());

        // Closing the screen takes its SMS receiver with it.
        screen.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION)));
    }

    @Test
    public void notAllowedTokenSendsTheUserBackToLogin() {
        prefs().edit().putString("MyUserName", "revoked-token").putBoolean("IsNew", true).apply();
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        waitUntil(() -> prefs().getString("MyUserName", null) == null);
        Intent next = shadowOf(complete).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
