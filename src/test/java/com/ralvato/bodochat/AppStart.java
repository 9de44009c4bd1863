package com.ralvato.bodochat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the backend stand-in, then the manifest's launcher activity
 * with its application class under Robolectric, follows the screens that hand on to the next one,
 * and writes what the screen shows to a PNG file (-Dscreen=..., default target/screen.png). With
 * -DsignedUp=true a user signed up through the stand-in first, so the start lands on the main
 * screen. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backends.start();
        Context app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("signedUp")) {
            Backends.signedIn("Guest");
            app.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit().putBoolean("isLangSetted", true).apply();
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity;
        do {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            next = shadowOf(activity).getNextStartedActivity();
        } while (activity.isFinishing() && next != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " written to " + System.getProperty("screen", "target/screen.png"));
    }
}
