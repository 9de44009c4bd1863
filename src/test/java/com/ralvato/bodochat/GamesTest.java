package com.ralvato.bodochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.FutureTask;

/** The two games, opened from the main screen's game buttons, played by touch and swipe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    /**
     * Frames (the turning board, the sliding tiles) run only as the test moves the clock. Robolectric
     * hands each paused frame to the Choreographer made first in the JVM only. The home tab's media3
     * player keeps one on its own thread for good; if a class before this one built the home tab
     * before anything was drawn, that one took every frame and the games never got a layout, so it
     * is disposed here.
     */
    @Before
    public void framesFollowTheClock() throws Exception {
        ShadowChoreographer.setPaused(true);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("ExoPlayer:FrameReleaseChoreographer")) {
                FutureTask<Choreographer> choreographer = new FutureTask<>(Choreographer::getInstance);
                new Handler(((HandlerThread) thread).getLooper()).post(choreographer);
                ReflectionHelpers.callInstanceMethod(choreographer.get(), "dispose");
            }
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
    }

    /** Moves the clock frame by frame (one jump would run each animation's frames only once). */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Clicks a game button of the main screen's tab and returns the intent it starts. */
    private static Intent gameButton(int tab, int button) throws Exception {
        Backends.signedIn("Sara");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> game, Intent intent) {
        T activity = Robolectric.buildActivity(game, intent).setup().get();
        idle(500);
        return activity;
    }

    // ---- GameActivity: throw the points onto the turning board ----

    /** Degrees from where a throw now lands (its flight takes about 160 ms) to the nearest pin. */
    private static float clearance(GameActivity game) {
        float turn = game.mainDir * 360f * 160 / game.mainAnimTime;
        float landing = ((180 - (game.gameLyt.getRotation() + turn)) % 360 + 360) % 360;
        float nearest = 360;
        for (float pin : game.fuldRad) {
            nearest = Math.min(nearest, Math.abs(((landing - pin) % 360 + 540) % 360 - 180));
        }
        return nearest;
    }

    /** Waits until the landing spot is clear of every pin (or right on one), then throws. */
    private static void throwPoint(GameActivity game, boolean ontoAPin) {
        for (int i = 0; i < 2000 && (ontoAPin ? clearance(game) > 1.5f : clearance(game) < game.teta + 3); i++) {
            idle(10);
        }
        long now = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        idle(1000);
    }

    @Test
    public void theThrowingGameOpensFromTheMessagesTabAndClearingTheLevelMovesToTheNext() throws Exception {
        Intent intent = gameButton(R.id.navigation_messages, R.id.game_btn);
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        GameActivity game = open(GameActivity.class, intent);
        assertEquals("1", game.centerView.getText().toString());
        assertEquals(3, game.fuldRad.size());

        int points = game.pcnt;
        for (int i = 1; i < points; i++) {
            throwPoint(game, false);
            assertEquals(String.valueOf(points - i), game.point.getText().toString());
            assertTrue(game.canTch);
        }
        throwPoint(game, false);
        assertEquals(3 + points, game.fuldRad.size());
        assertEquals(1, prefs().getInt("level", 0));
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());

        win.findViewById(R.id.win_next_btn).performClick();
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals("2", open(GameActivity.class, next).centerView.getText().toString());
    }

    @Test
    public void aThrowOntoAPinFailsTheLevelAndAgainReplaysTheSameLevel() throws Exception {
        prefs().edit().putInt("level", 7).apply();
        GameActivity game = open(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        int points = game.pcnt;
        throwPoint(game, true);
        assertEquals(String.valueOf(points), game.point.getText().toString());
        assertFalse(game.canTch);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertNotNull(fail.findViewById(R.id.fail_again_btn));
        assertTrue(fail.isShowing());
        assertEquals(7, prefs().getInt("level", 0));

        fail.findViewById(R.id.fail_again_btn).performClick();
        assertEquals("8", open(GameActivity.class, shadowOf(game).getNextStartedActivity()).centerView.getText().toString());
    }

    @Test
    public void everyFifthLevelAsksForTheLevelInterstitialWhichTheStandInNeverFills() throws Exception {
        prefs().edit().putInt("level", 4).apply();
        GameActivity game = open(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        assertEquals("5", game.centerView.getText().toString());
        assertTrue("no ad was shown", game.canShowAdivery);
        assertEquals(View.GONE, game.findViewById(R.id.native_ad_view).getVisibility());

        int points = game.pcnt;
        throwPoint(game, false);
        assertEquals(String.valueOf(points - 1), game.point.getText().toString());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    // ---- Game2Activity: 2048 ----

    private static TextView tile(Game2Activity game, int cell) {
        return game.findViewById(game.getResources().getIdentifier("tvid" + cell, "id", game.getPackageName()));
    }

    private static void swipe(Game2Activity game, int dx, int dy) {
        int[] at = new int[2];
        game.middleLyt.getLocationOnScreen(at);
        float x = at[0] + game.middleLyt.getWidth() / 2f;
        float y = at[1] + game.middleLyt.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(500);
    }

    /** A saved game, as the game keeps it between launches: values per cell, 0 for empty. */
    private static void savedBoard(int... cells) {
        SharedPreferences.Editor edit = prefs().edit().putBoolean("gameStarted", true);
        for (int i = 0; i < 16; i++) {
            edit.putInt("saved_number" + i, cells[i]);
        }
        edit.apply();
    }

    private static int tiles(Game2Activity game) {
        int n = 0;
        for (int i = 0; i < 16; i++) {
            n += tile(game, i) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void the2048GameOpensFromTheHomeTabWithTwoTilesAndASwipeCountsAMoveAndAddsATile() throws Exception {
        Intent intent = gameButton(R.id.navigation_home, R.id.game_btn2);
        assertEquals(Game2Activity.class.getName(), intent.getComponent().getClassName());
        Game2Activity game = open(Game2Activity.class, intent);
        assertEquals(2, tiles(game));
        assertTrue(prefs().getBoolean("gameStarted", false));

        // Swipes each way until one moves a tile (two tiles can't block all four directions).
        int[][] ways = {{-200, 0}, {200, 0}, {0, -200}, {0, 200}};
        for (int i = 0; i < 4 && prefs().getInt("saved_move_number", 0) == 0; i++) {
            swipe(game, ways[i][0], ways[i][1]);
        }
        assertEquals(1, prefs().getInt("saved_move_number", 0));
        TextView moves = game.findViewById(R.id.moveNmbrTv);
        assertEquals("1" + game.getString(R.string.game2_act_movment), moves.getText().toString());
        assertTrue(tiles(game) >= 2);
        int saved = 0;
        for (int i = 0; i < 16; i++) {
            saved += prefs().getInt("saved_number" + i, 0) != 0 ? 1 : 0;
        }
        assertEquals(tiles(game), saved);
    }

    @Test
    public void twoEqualTilesMergeIntoTheirSumAndScoreIt() {
        savedBoard(0, 2, 0, 2,
                8, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        Game2Activity game = open(Game2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Game2Activity.class));
        swipe(game, -200, 0);
        assertEquals("4", tile(game, 0).getText().toString());
        assertEquals(4, prefs().getInt("saved_number0", 0));
        assertEquals("8", tile(game, 4).getText().toString());
        assertEquals("4", ((TextView) game.findViewById(R.id.scorePlusNowTv)).getText().toString());
        assertEquals(4, prefs().getInt("plusRecord", 0));
        assertEquals(4, prefs().getInt("saved_max_number", 0));
        assertEquals(3, tiles(game));
    }

    @Test
    public void aFullBoardWithNoEqualNeighboursEndsWithTheGameOverDialog() {
        savedBoard(0, 8, 16, 32,
                64, 128, 256, 512,
                8, 16, 32, 64,
                64, 128, 256, 512);
        Game2Activity game = open(Game2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Game2Activity.class));
        swipe(game, -200, 0);
        assertEquals(16, tiles(game));
        Dialog over = ShadowDialog.getLatestDialog();
        assertNotNull(over);
        assertTrue(over.isShowing());
        TextView text = over.findViewById(R.id.gameOverTv);
        assertEquals(game.getString(R.string.full_dialog_message, 1, 0, 2), text.getText().toString());

        over.findViewById(R.id.full_close_btn).performClick();
        assertFalse(prefs().getBoolean("gameStarted", true));
        assertTrue(game.isFinishing());
    }
}
