/*
 * Drives a four-digit PIN keypad in one of four modes chosen by the "forwhat" extra. CheckPin
 * unlocks into LoginActivity, and SetPin asks for a PIN twice and stores it. ChangePin verifies
 * the current PIN and then asks twice for the new one, while RemovePin clears the stored PIN after
 * checking it. Digit keys feed NumClick, which acts once four digits are entered; progress and
 * savedValue carry a multi-step mode from one entry to the next. Wrong entries in the checking
 * modes go through CheckSecurity, which counts failures via Globals and can start a lockout
 * countdown.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.datasource.cache.SimpleCache;


public class LockActivity extends AppCompatActivity {

    /**
     * Holds the digits typed so far; NumClick caps it at four and clears it as soon as the fourth
     * digit arrives.
     */
    private EditText pincode_edt;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    private TextView textView7;
    private TextView textView8;
    private TextView textView9;
    private TextView textView0;
    private ImageView imageViewDel;
    private ImageView imageViewFing;
    private TextView pin_desc_tv;
    private TextView pin_desc2_tv;

    /**
     * CheckPin, SetPin, ChangePin or RemovePin from the extra, or None when the extras or the key
     * are missing.
     */
    private String forwhat;
    private ViewGroup topView;
    /**
     * Step within a multi-entry mode: SetPin uses 0 for the first entry and 1 for the
     * confirmation; ChangePin uses 0 for the current PIN, 1 for the new PIN and 2 for the
     * confirmation.
     */
    private int progress = 0;
    /**
     * First entry of a new PIN, compared against the confirmation entry.
     */
    private String savedValue = null;
    private TextView titile_tv;



    ViewGroup descs_lyt;
    ViewGroup tablyt;
    TextView toomany_tries_tv;



    /**
     * Appends the tapped view's own text, so each key must show exactly one digit, and ignores
     * taps once four characters are present. The field is cleared on the fourth digit before the
     * mode logic runs, so every outcome, a mismatch included, leaves an empty field for the next
     * try.
     */
    private void NumClick(View v) {

        if (pincode_edt.getText().toString().length() < 4) {

            TextView btn = (TextView) v;
            String btn_txt = btn.getText().toString();

            pincode_edt.append(btn_txt);

            String text = pincode_edt.getText().toString();

            if (text.length() == 4) {

                pincode_edt.setText("");

                if (forwhat.equals("CheckPin")) {
                    // A correct PIN resets the failure count and the lockout end time to 0, so
                    // later failures start counting from zero.
                    if (text.equals(Globals.getPinCode(LockActivity.this))) {

                        Globals.setIncorrectPinAttempts(LockActivity.this, 0);
                        Globals.setUpToLocPinTime(LockActivity.this, 0L);

                        Intent intent = new Intent(LockActivity.this, LoginActivity.class);
                        startActivity(intent);

                        finish();

                    } else {

                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

                        // API 26 and newer vibrate with a 100 ms one-shot effect. Older releases use the
                        // millisecond overload with 100 ms.
                        if(Build.VERSION.SDK_INT >= 26) {
                            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                        }
                        else {
                            vibrator.vibrate(100);
                        }

                        Toast.makeText(LockActivity.this, "پین وارد شده اشتباه است", Toast.LENGTH_SHORT).show();

                        // Only CheckPin vibrates on a wrong entry; all three checking modes record
                        // the failure through CheckSecurity.
                        CheckSecurity();

                        return;
                    }
                } else if (forwhat.equals("SetPin")) {

                    // The first SetPin entry is only remembered, and the prompt switches to the
                    // repeat text.
                    if (progress == 0) {
                        progress += 1;
                        savedValue = text;

                        pin_desc_tv.setText(this.getResources().getString(R.string.insert_add_again_pin));
                        pin_desc2_tv.setText(this.getResources().getString(R.string.insert_add_again_pin_dsc));

                        return;
                    }

                    // A mismatched confirmation keeps progress at 1 and savedValue unchanged, so
                    // the user repeats only the confirmation, not the first entry.
                    if (text.equals(savedValue)) {

                        Globals.setPinCode(LockActivity.this, text);

                        Toast.makeText(LockActivity.this, "پین با موفقیت تنظیم شد", Toast.LENGTH_SHORT).show();

                        finish();

                    } else {

                        Toast.makeText(LockActivity.this, "تکرار پین وارد شده اشتباه است", Toast.LENGTH_SHORT).show();

                    }

                    return;
                } else if (forwhat.equals("ChangePin")) {

                    // Step 0 verifies the current PIN; a wrong entry stays at step 0, and only a
                    // match moves on and clears the failure state.
                    if (progress == 0) {

                        if (text.equals(Globals.getPinCode(LockActivity.this))) {
                            progress += 1;
                        } else {

                            Toast.makeText(LockActivity.this, "پین فعلی وارد شده اشتباه است", Toast.LENGTH_SHORT).show();

                            CheckSecurity();

                            return;
                        }

                        pin_desc_tv.setText(this.getResources().getString(R.string.insert_add_pin));
                        pin_desc2_tv.setText(this.getResources().getString(R.string.insert_add_pin_dsc));

                        Globals.setIncorrectPinAttempts(this, 0);
                        Globals.setUpToLocPinTime(this, 0L);

                        return;
                    }

                    if (progress == 1) {

                        progress += 1;
                        savedValue = text;

                        pin_desc_tv.setText(this.getResources().getString(R.string.insert_add_again_pin));
                        pin_desc2_tv.setText(this.getResources().getString(R.string.insert_add_again_pin_dsc));

                        return;
                    }

                    // As in SetPin, a mismatched confirmation leaves progress at 2, so the next
                    // four digits are again compared with the saved new PIN.
                    if (text.equals(savedValue)) {

                        Globals.setPinCode(LockActivity.this, text);

                        Toast.makeText(LockActivity.this, "پین با موفقیت تغییر داده شد", Toast.LENGTH_SHORT).show();

                        finish();

                    } else {

                        Toast.makeText(LockActivity.this, "تکرار پین وارد شده اشتباه است", Toast.LENGTH_SHORT).show();

                    }

                    return;
                } else if (forwhat.equals("RemovePin")) {

                    if (text.equals(Globals.getPinCode(LockActivity.this))) {

                        // Storing null removes the PIN; after that, onCreate lets CheckPin go
                        // straight through and LockSettingsActivity enables only Set.
                        Globals.setPinCode(LockActivity.this, null);

                        Globals.setIncorrectPinAttempts(this, 0);
                        Globals.setUpToLocPinTime(this, 0L);

                        Toast.makeText(LockActivity.this, "پین با موفقیت حذف شد", Toast.LENGTH_SHORT).show();

                        finish();

                        return;
                    } else {

                        Toast.makeText(LockActivity.this, "پین فعلی وارد شده اشتباه است", Toast.LENGTH_SHORT).show();

                        CheckSecurity();
                        return;

                    }


                }


            }
        }

    }

    /**
     * Records one more failed attempt and starts LockTriesCountdownAlt with the remaining
     * milliseconds once the lockout end lies more than 100 ms ahead.
     */
    private void CheckSecurity() {

        SimpleCache mediaCache = Globals.mediaCache;

        SharedPreferences preferences = getSharedPreferences("SnetworkPrefs",MODE_PRIVATE);
        int incorecntattempts=preferences.getInt("IncorrecPonIsertNum", 0) ;

        // The lockout length below uses the count read again from preferences after this write,
        // not the local incorecntattempts.
        Globals.setIncorrectPinAttempts(this, incorecntattempts+ 1);

        long cr_tim = System.currentTimeMillis();

        // each failed attempt beyond the third adds five more seconds of lockout
        long up_to_loc_tim = cr_tim + (long) 5000 * (getSharedPreferences("SnetworkPrefs",MODE_PRIVATE).getInt("IncorrecPonIsertNum", 0) - 3);



        // Worked values for a stored count n: n=5 gives now+10000 ms; n=3 gives now, so no
        // countdown starts; n=1 gives a time 10 s in the past, which the check below also treats
        // as no lock.
        Globals.setUpToLocPinTime(LockActivity.this, up_to_loc_tim);

        // now minus the end being below -100 means the end is more than 100 ms in the future;
        // shorter remainders start no countdown.
        if (System.currentTimeMillis() - Globals.getUpToLocPinTime(LockActivity.this) < -100)

        {
            LockTriesCountdownAlt lockCountdown = new LockTriesCountdownAlt(this, Globals.getUpToLocPinTime(this) - System.currentTimeMillis());
            lockCountdown.start();
        }

        return;

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            forwhat = extras.getString("forwhat", "None");
        }
        else {
            forwhat = "None";
        }

        // With no stored PIN there is nothing to check, so CheckPin forwards straight to
        // LoginActivity.
        if (Globals.getPinCode(LockActivity.this)==null&&(forwhat.equals("CheckPin")))
        {
            Intent intent = new Intent(LockActivity.this,LoginActivity.class);
            startActivity(intent);

            finish();
        }



        // None, or ChangePin and RemovePin without a stored PIN, are requests the screen cannot
        // serve, so it shows a toast and finishes.
        if ((forwhat.equals("None")) | (((Globals.getPinCode(LockActivity.this) == null) && ((forwhat.equals("ChangePin")))) | ((Globals.getPinCode(LockActivity.this) == null) && ((forwhat.equals("RemovePin"))))))
        {
            Toast.makeText(this, "گویا به مسیر اشتباهی هدایت شده اید", Toast.LENGTH_SHORT).show();

            finish();
        }


        topView = findViewById(R.id.topView);
        titile_tv = findViewById(R.id.titile_tv);
        descs_lyt = findViewById(R.id.descs_lyt);
        tablyt = findViewById(R.id.tablyt);

        pincode_edt = findViewById(R.id.pincode_edt);
        pin_desc_tv = findViewById(R.id.pin_desc_tv);
        pin_desc2_tv = findViewById(R.id.pin_desc2_tv);

        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);
        textView6 = findViewById(R.id.textView6);
        textView7 = findViewById(R.id.textView7);
        textView8 = findViewById(R.id.textView8);
        textView9 = findViewById(R.id.textView9);
        textView0 = findViewById(R.id.textView0);

        toomany_tries_tv = findViewById(R.id.toomany_tries_tv);

        imageViewDel = findViewById(R.id.imageViewDel);
        imageViewFing = findViewById(R.id.imageViewFing);

        // CheckPin hides topView; the other modes show it, with the title and prompts for their
        // first step.
        if (forwhat.equals("CheckPin")) {
            topView.setVisibility(View.INVISIBLE);
            titile_tv.setText(this.getResources().getString(R.string.pin_login));
            pin_desc_tv.setText(this.getResources().getString(R.string.insert_pin));
            pin_desc2_tv.setText(this.getResources().getString(R.string.insert_pin_touse));
        }
        else if (forwhat.equals("SetPin")) {
            topView.setVisibility(View.VISIBLE);
            titile_tv.setText(this.getResources().getString(R.string.pin_add));
            pin_desc_tv.setText(this.getResources().getString(R.string.insert_add_pin));
            pin_desc2_tv.setText(this.getResources().getString(R.string.insert_add_pin_dsc));
        }
        else if (forwhat.equals("ChangePin")) {
            topView.setVisibility(View.VISIBLE);
            titile_tv.setText(this.getResources().getString(R.string.pin_change));
            pin_desc_tv.setText(this.getResources().getString(R.string.insert_current_pin));
            pin_desc2_tv.setText(this.getResources().getString(R.string.insert_current_pin_dsc));
        }
        else if (forwhat.equals("RemovePin")) {
            topView.setVisibility(View.VISIBLE);
            titile_tv.setText(this.getResources().getString(R.string.pin_remove));
            pin_desc_tv.setText(this.getResources().getString(R.string.insert_current_pin));
            pin_desc2_tv.setText(this.getResources().getString(R.string.insert_current_pin_dsc));
        }




        findViewById(R.id.close_btn).setOnClickListener(view -> {
            LockActivity.this.onBackPressed();
        });


        // Reopening while a lockout is still more than 100 ms away resumes it with
        // LockTriesCountdown for the remaining time.
        if ((System.currentTimeMillis() - Globals.getUpToLocPinTime(LockActivity.this)) < -100)

        {
            LockTriesCountdown lockCountdown = new LockTriesCountdown(this, Globals.getUpToLocPinTime(this) - System.currentTimeMillis());
            lockCountdown.start();
        }

        // Backspace drops the last digit and does nothing on an empty field.
        imageViewDel.setOnClickListener(v -> {

            String text = pincode_edt.getText().toString();
            if (!text.isEmpty()) {
                String newText = text.substring(0, text.length() - 1);
                pincode_edt.setText(newText);

            }
        });

        // All ten digit keys share NumClick, which reads the digit from the pressed view's text.
        textView1.setOnClickListener(v -> {
            NumClick(v);
        });

        textView2.setOnClickListener(v -> {

            NumClick(v);

        });

        textView3.setOnClickListener(v -> {
            NumClick(v);
        });

        textView4.setOnClickListener(v -> {
            NumClick(v);
        });

        textView5.setOnClickListener(v -> {
            NumClick(v);
        });

        textView6.setOnClickListener(v -> {
            NumClick(v);
        });

        textView7.setOnClickListener(v -> {
            NumClick(v);
        });

        textView8.setOnClickListener(v -> {
            NumClick(v);
        });

        textView9.setOnClickListener(v -> {
            NumClick(v);
        });

        textView0.setOnClickListener(v -> {
            NumClick(v);
        });


    }
}
