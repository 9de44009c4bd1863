package com.ralvato.bodochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A PIN is set, changed and removed; on start a wrong PIN is counted and locks out. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
    }

    private static LockActivity lock(String forwhat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class).putExtra("forwhat", forwhat);
        return Robolectric.buildActivity(LockActivity.class, intent).setup().get();
    }

    private static void type(LockActivity activity, String pin) {
        int[] keys = {R.id.textView0, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
                R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9};
        for (char digit : pin.toCharArray()) {
            activity.findViewById(keys[digit - '0']).performClick();
        }
    }

    @Test
    public void setPinThenWrongIsCountedAndRightPasses() {
        LockActivity set = lock("SetPin");
        type(set, "1234");
        type(set, "1234");
        assertEquals("1234", prefs().getString("PinConde", null));
        assertTrue(set.isFinishing());

        LockActivity check = lock("CheckPin");
        type(check, "9999");
        assertEquals(1, prefs().getInt("IncorrecPonIsertNum", 0));
        assertNull(shadowOf(check).getNextStartedActivity());

        type(check, "1234");
        assertEquals(LoginActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs().getInt("IncorrecPonIsertNum", -1));
    }

    @Test
    public void fourthWrongPinLocksTheKeypad() {
        prefs().edit().putString("PinConde", "1234").apply();
        LockActivity check = lock("CheckPin");
        for (int i = 0; i < 4; i++) {
            type(check, "0000");
        }
        assertTrue(prefs().getLong("UpToLocPinTime", 0) > System.currentTimeMillis());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, check.tablyt.getVisibility());
        assertEquals(View.VISIBLE, check.toomany_tries_tv.getVisibility());
    }

    @Test
    public void changeAndRemoveNeedTheCurrentPin() {
        prefs().edit().putString("PinConde", "1234").apply();
        LockActivity change = lock("ChangePin");
        type(change, "1111");
        assertEquals(1, prefs().getInt("IncorrecPonIsertNum", 0));
        type(change, "1234");
        type(change, "5678");
        type(change, "5678");
        assertEquals("5678", prefs().getString("PinConde", null));

        LockActivity remove = lock("RemovePin");
        type(remove, "5678");
        assertNull(prefs().getString("PinConde", null));
        assertTrue(remove.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void theDeleteKeyShowsAndRemovesTheLastDigit() {
        LockActivity check = lock("CheckPin");
        type(check, "12");
        View screen = check.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        View delete = check.findViewById(R.id.imageViewDel);
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        int background = shot.getPixel(at[0], at[1]);
        int inked = 0;
        for (int x = at[0]; x < at[0] + delete.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + delete.getHeight(); y++) {
                inked += shot.getPixel(x, y) != background ? 1 : 0;
            }
        }
        assertTrue(inked > 0);

        delete.performClick();
        assertEquals("1", ((EditText) check.findViewById(R.id.pincode_edt)).getText().toString());
    }
}
