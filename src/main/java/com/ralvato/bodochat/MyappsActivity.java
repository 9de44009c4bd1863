/*
 * Shows a screen with a close button and six game entries. Each entry gets a MyappsClickListener
 * built from this activity and an index from 0 to 6. The static handlers take the activity as a
 * parameter. One goes back; each of the others builds an ACTION_VIEW intent with a download URI
 * for one game package and passes it to Globals.startIfHandled.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ir.tapsell.plus.MyappsClickListener;

public class MyappsActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myapps);
        // The close button gets index 0, and game1 to game6 get indices 1 to 6 in order.
        findViewById(R.id.close_btn).setOnClickListener(new MyappsClickListener(this, 0));
        findViewById(R.id.game1).setOnClickListener(new MyappsClickListener(this, 1));
        findViewById(R.id.game2).setOnClickListener(new MyappsClickListener(this, 2));
        findViewById(R.id.game3).setOnClickListener(new MyappsClickListener(this, 3));
        findViewById(R.id.game4).setOnClickListener(new MyappsClickListener(this, 4));
        findViewById(R.id.game5).setOnClickListener(new MyappsClickListener(this, 5));
        findViewById(R.id.game6).setOnClickListener(new MyappsClickListener(this, 6));

    }

    /**
     * Closes the screen the same way the back key does.
     */
    public static void onFirstViewClick(MyappsActivity activity, View view) {
            activity.onBackPressed();
    }

    /**
     * The game handlers differ only in the package name inside the download URI; each one builds a
     * fresh intent per tap.
     */
    public static void onSecondViewClick(MyappsActivity activity, View vi) {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Only an installed app that handles this URI scheme can open it; without one the tap
            // does nothing.
            intent.setData(Uri.parse("myket://download/com.example.gameone"));
            Globals.startIfHandled(activity, intent);
    }

    public static void onThirdViewClick(MyappsActivity activity, View vi) {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gametwo"));
            Globals.startIfHandled(activity, intent);
    }

    public static void onFourthViewClick(MyappsActivity activity, View vi) {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gamethree"));
            Globals.startIfHandled(activity, intent);
    }

    public static void onFifthViewClick(MyappsActivity activity, View vi) {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gamefour"));
            Globals.startIfHandled(activity, intent);
    }

    public static void onSixthViewClick(MyappsActivity activity, View vi) {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gamefive"));
            Globals.startIfHandled(activity, intent);
    }

    public static void onSeventhViewClick(MyappsActivity activity, View vi) {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gamesix"));
            Globals.startIfHandled(activity, intent);
    }
}
