package com.ralvato.bodochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language is picked, applied and kept, and the next start goes on to the PIN check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void languageIsAppliedKeptAndSkippedNextStart() {
        LanguageActivity first = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        first.findViewById(R.id.english_lyt).performClick();
        first.findViewById(R.id.letsgo_btn).performClick();

        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(prefs().getBoolean("isLangSetted", false));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LanguageActivity second = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        Intent check = shadowOf(second).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("CheckPin", check.getStringExtra("forwhat"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void saveWithoutAChoiceKeepsNothing() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        activity.findViewById(R.id.letsgo_btn).performClick();

        assertFalse(prefs().getBoolean("isLangSetted", false));
        assertFalse(activity.isFinishing());
    }
}
