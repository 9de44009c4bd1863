package com.ralvato.bodochat;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in, reached as the app reaches it, and waiting for its replies.
 * Robolectric loads the stand-in once per sandbox, so the tests that reach it share one sandbox
 * (native graphics).
 */
final class Backends {
    static final server.Backend BACKEND = server.Backend.start();

    private Backends() {
    }

    /** Starts the stand-in (once per JVM) before a test class sends anything. */
    static void start() {
        BACKEND.getClass();
    }

    /** Runs the main looper, 50 ms of clock at a time, until the condition holds (10 s at most). */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** POSTs a form to an endpoint of the stand-in and returns its JSON reply. */
    static JSONObject post(String url, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(read(connection.getInputStream()), StandardCharsets.UTF_8));
    }

    static byte[] read(InputStream in) throws Exception {
        try (in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toByteArray();
        }
    }

    /** A new user signed up through the API alone; returns {token, id}. */
    static String[] signUp(String name) throws Exception {
        return signUp(name, newMobile());
    }

    /** A new user with this mobile signed up through the API alone; returns {token, id}. */
    static String[] signUp(String name, String mobile) throws Exception {
        post("http://socialapp.example/app/sendcode.php", "mobile", mobile, "resend", "0", "force", "0");
        JSONObject login = post("http://socialapp.example/app/login.php", "mobile", mobile,
                "code", BACKEND.codeFor(mobile), "device", "test", "force", "0");
        String token = login.getString("username");
        post("http://socialapp.example/app/complete.php", "user", token, "name", name, "gender", "f",
                "age", "30", "city", "Tabriz");
        return new String[]{token, login.getString("userid")};
    }

    /** A new user signed up through the API and kept on this device as login keeps one. */
    static String[] signedIn(String name) throws Exception {
        String[] user = signUp(name);
        RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit()
                .putString("MyUserName", user[0]).putString("MyUserId", user[1]).putBoolean("IsNew", false).apply();
        return user;
    }

    static String newMobile() {
        return "0912" + String.format("%07d", (long) (Math.random() * 10_000_000));
    }

    /** A JPEG in the app's cache, as the photo picker hands one over. */
    static Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the screen's photo pick with {@link #photo()}, then its crop through the uCrop stand-in. */
    static void pickAndCrop(Activity screen) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo()));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Makes the store app (Myket) present on the device, so purchases run up to the billing stand-in. */
    static void installStore() {
        PackageInfo market = new PackageInfo();
        market.packageName = "ir.mservices.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
    }
}
