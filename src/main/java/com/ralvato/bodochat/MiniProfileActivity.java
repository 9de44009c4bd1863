package com.ralvato.bodochat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

/**
 * A small profile card for a user picked in a list. SearchResultsAdapter hands over what its row
 * shows: SelUserID (user id), SelNikName (name), SelNP (age, 0 when unknown), PrefColorIndex (user
 * id as a number, for the placeholder colour), PrefPhotoURL (avatar file name), PrefOnline,
 * PrefVFlag (1 = verified) and PrefDistance (metres or empty). The button opens the full profile.
 * Callers that pass only SelUserID (SeenersAdapter) have nothing for a card, so the full profile
 * opens straight away.
 */
public class MiniProfileActivity extends AppCompatActivity {
    public String user2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            user2 = extras.getString("SelUserID");
        }
        if (extras == null || extras.getString("SelNikName") == null) {
            OpenProfile(null);
            finish();
            return;
        }
        setContentView(R.layout.activity_mini_profile);

        ImageView profile_iv = findViewById(R.id.profile_iv);
        ImageView profile_biv = findViewById(R.id.profile_biv);
        ImageView onoff_iv = findViewById(R.id.onoff_iv);
        TextView name_age_tv = findViewById(R.id.name_age_tv);
        TextView distance_txt = findViewById(R.id.distance_txt);

        String name = extras.getString("SelNikName");
        int age = extras.getInt("SelNP", 0);
        String nameAge = Globals.isMeaningfulString(name) ? name : "";
        if (age > 0) {
            nameAge += " " + age;
        }
        name_age_tv.setText(nameAge);

        // Same placeholder colour as the search grid: "pclr" plus the user id modulo 20.
        int colorID = getResources().getIdentifier("pclr" + (extras.getInt("PrefColorIndex", 0) % 20), "color", getPackageName());
        ColorDrawable defaultColor = new ColorDrawable(colorID != 0 ? ContextCompat.getColor(this, colorID) : 0);
        String photo = extras.getString("PrefPhotoURL");
        if (Globals.isMeaningfulString(photo)) {
            Glide.with(this)
                    .load(Globals.getImagesUrl(this) + photo)
                    .placeholder(defaultColor)
                    .centerCrop()
                    .into(profile_iv);
        } else {
            profile_iv.setImageDrawable(defaultColor);
        }

        onoff_iv.setImageResource(extras.getBoolean("PrefOnline", false) ? R.drawable.online_circle : R.drawable.offline_circle);
        profile_biv.setVisibility(extras.getInt("PrefVFlag", 0) == 1 ? View.VISIBLE : View.INVISIBLE);

        // Metres as the search grid shows them: whole km from 10000, one decimal from 1000.
        String distance = extras.getString("PrefDistance");
        if (Globals.isMeaningfulString(distance)) {
            try {
                int metres = Integer.parseInt(distance);
                if (metres >= 10000) {
                    distance_txt.setText(metres / 1000 + " " + getString(R.string.search_frg_kilometer));
                } else if (metres >= 1000) {
                    distance_txt.setText(String.format("%.1f", metres / 1000f) + " " + getString(R.string.search_frg_kilometer));
                } else {
                    distance_txt.setText(metres + " " + getString(R.string.search_frg_meter));
                }
            } catch (NumberFormatException e) {
                distance_txt.setText("");
            }
        } else {
            distance_txt.setText("");
        }

        findViewById(R.id.close_btn).setOnClickListener(v -> finish());
        findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            OpenProfile(v);
            finish();
        });
    }

    private void OpenProfile(View view) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("user2", user2);
        startActivity(intent);
    }
}
