package com.ralvato.bodochat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A static page of six buttons, each opening a store download link for one game.
 */
public class MyappsActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myapps);
        findViewById(R.id.close_btn).setOnClickListener(view -> {
            onBackPressed();
        });

        findViewById(R.id.game1).setOnClickListener(vi -> {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Only an installed app that handles this URI scheme can open it. startActivity throws
            // ActivityNotFoundException when none does.
            intent.setData(Uri.parse("myket://download/com.example.gameone"));
            startActivity(intent);
        });

        findViewById(R.id.game2).setOnClickListener(vi -> {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Each button uses its own package id. The six listeners differ only in that string.
            intent.setData(Uri.parse("myket://download/com.example.gametwo"));
            startActivity(intent);

        });

        findViewById(R.id.game3).setOnClickListener(vi -> {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gamethree"));
            startActivity(intent);
        });

        findViewById(R.id.game4).setOnClickListener(vi -> {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gamefour"));
            startActivity(intent);
        });

        findViewById(R.id.game5).setOnClickListener(vi -> {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gamefive"));
            startActivity(intent);
        });

        findViewById(R.id.game6).setOnClickListener(vi -> {
            //Myket
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("myket://download/com.example.gamesix"));
            startActivity(intent);
        });

    }
}
