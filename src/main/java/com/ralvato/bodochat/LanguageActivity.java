/*
 * Lets the user choose Persian or English and applies the choice as the app-wide locale. When
 * opened with "fw" 0 or with no extras, it is the startup step. If "isLangSetted" is already true
 * in "SnetworkPrefs", it forwards to LockActivity in CheckPin mode without showing anything;
 * otherwise a saved choice leads on to LoginActivity. With any other fw value it only changes the
 * language and then closes.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.media3.datasource.cache.SimpleCache;

public class LanguageActivity extends AppCompatActivity {

    /**
     * 0 until a row is tapped, 1 for Persian, 2 for English; the button refuses to continue while
     * it is 0.
     */
    private int slctd_lang = 0; //0.no 1.per 2.eng

    /**
     * 0 means the startup flow; any other value means the screen was opened only to change the
     * language.
     */
    private int fromWhere=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            fromWhere=extras.getInt("fw",0);
        }


        if(fromWhere==0)
        {
            SimpleCache mediaCache = Globals.mediaCache;

            SharedPreferences preferences = getSharedPreferences("SnetworkPrefs",MODE_PRIVATE);
            boolean isLang=preferences.getBoolean("isLangSetted", false);

            // Returns before setContentView, so a returning user never sees this screen.
            if(isLang) {

                Intent intent = new Intent(LanguageActivity.this, LockActivity.class);
                intent.putExtra("forwhat","CheckPin");
                startActivity(intent);
                finish();
                return;
            }

        }


        setContentView(R.layout.activity_language);

        ViewGroup persianlyt=findViewById(R.id.persian_lyt);
        ViewGroup englishlyt=findViewById(R.id.english_lyt);

        Button letsgo_btn=findViewById(R.id.letsgo_btn);


        // Each row swaps both backgrounds so only one looks selected, and labels the button in the
        // language being picked.
        persianlyt.setOnClickListener(view -> {
            persianlyt.setBackgroundResource(R.drawable.slctd_language_item);
            englishlyt.setBackgroundResource(R.drawable.dflt_language_item);
            letsgo_btn.setText("ذخیره و ادامه");
            letsgo_btn.setVisibility(View.VISIBLE);
            slctd_lang = 1;
        });
        englishlyt.setOnClickListener(view -> {
            englishlyt.setBackgroundResource(R.drawable.slctd_language_item);
            persianlyt.setBackgroundResource(R.drawable.dflt_language_item);
            letsgo_btn.setVisibility(View.VISIBLE);
            letsgo_btn.setText("Save and continue");
            slctd_lang = 2;
        });



        letsgo_btn.setOnClickListener(view -> {

            if(slctd_lang==0){
                Toast.makeText(LanguageActivity.this, getString(R.string.language_act_select_lang),Toast.LENGTH_SHORT).show();
                return;
                }
                else if(slctd_lang==1){
                // AppCompat keeps this locale for the whole app and can recreate running
                // activities to apply it.
                AppCompatDelegate.setApplicationLocales(
                            LocaleListCompat.forLanguageTags("fa")
                    );
                }
                else if(slctd_lang==2){
                AppCompatDelegate.setApplicationLocales(
                            LocaleListCompat.forLanguageTags("en")
                    );
                }

            SimpleCache mediaCache = Globals.mediaCache;

                    // Set only after a locale is applied, so the next startup with fw 0 skips this
                    // screen.
                    getSharedPreferences("SnetworkPrefs",MODE_PRIVATE).edit().putBoolean("isLangSetted",true).apply();


            if(fromWhere==0)
            {

                Intent intent = new Intent(LanguageActivity.this, LoginActivity.class);
                startActivity(intent);

                finish();

            }
            else
            {

                finish();

            }

            });



    }

}
