/*
 * Offers set, change and remove PIN actions, each opening LockActivity with the matching forwhat
 * extra: SetPin, ChangePin or RemovePin. onResume enables only the actions that fit the current
 * state, which is Set when Globals holds no PIN and Change and Remove when one exists.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LockSettingsActivity extends AppCompatActivity {

    TextView set_tv;
    TextView change_tv;
    TextView remove_tv;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_settings);


        set_tv = findViewById(R.id.set_tv);
        change_tv = findViewById(R.id.change_tv);
        remove_tv = findViewById(R.id.remove_tv);


        findViewById(R.id.close_btn).setOnClickListener(view -> {
            LockSettingsActivity.this.onBackPressed();
        });

        // Change and remove can't be tapped without a PIN because onResume disables them, and
        // LockActivity rejects those modes itself in that case.
        set_tv.setOnClickListener(view -> {

            Intent intent = new Intent(LockSettingsActivity.this, LockActivity.class);
            intent.putExtra("forwhat", "SetPin");
            startActivity(intent);


        });

        change_tv.setOnClickListener(view -> {

            Intent intent = new Intent(LockSettingsActivity.this, LockActivity.class);
            intent.putExtra("forwhat", "ChangePin");
            startActivity(intent);


        });

        remove_tv.setOnClickListener(view -> {

            Intent intent = new Intent(LockSettingsActivity.this, LockActivity.class);
            intent.putExtra("forwhat", "RemovePin");
            startActivity(intent);


        });


    }

    /**
     * Runs again after LockActivity finishes, so the enabled buttons follow a PIN that was just
     * set or removed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Globals.getPinCode(LockSettingsActivity.this) == null) {

            set_tv.setEnabled(true);
            change_tv.setEnabled(false);
            remove_tv.setEnabled(false);


        }
        else
        {
            set_tv.setEnabled(false);
            change_tv.setEnabled(true);
            remove_tv.setEnabled(true);

        }

    }
}
