/*
 * Runs one level of a throwing game, with the level number read from the SharedPreferences key
 * "level". That number sets the circle count cnt, the point count pcnt, mainAnimTime and the
 * direction mainDir. Board building waits for GameLayoutListener, since view sizes are only known
 * after layout. Each touch starts a throw animation on point whose ThrowAnimationListener handles
 * it, and the canTch flag allows one throw at a time. The win and fail dialogs either restart this
 * activity or go back. Users with subscription 0 get a native ad and interstitials.
 */
package com.ralvato.bodochat;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryNativeAdView;

import ir.tapsell.plus.AdiveryNativeListener;
import ir.tapsell.plus.ThrowAnimationListener;
import ir.tapsell.plus.GameInterstitialListener;

import java.util.ArrayList;

public class GameActivity extends AppCompatActivity {
    RelativeLayout rootLyt,middleLyt,btmLyt;
    ConstraintLayout gameLyt;
    public TextView centerView;
    int cnt,gameLytSize,tahSzanSize;
    public final ArrayList<Float> fuldRad =new ArrayList<>();
    public boolean canShowAdivery ;
    public float teta;
    public boolean canTch=true;
    public int mainDir,pcnt,mcnt=0,mainAnimTime;

    public ObjectAnimator mainAnimator;
    public ObjectAnimator mainAnimator2;
    public AppCompatTextView point;
    public SharedPreferences preferences;
    /**
     * This registers GameInterstitialListener for the level placement before preparing the ad, so
     * that load events reach this activity.
     */
    private void LoadInterstitialBanner() {
        canShowAdivery = true;
        Adivery.addPlacementListener("YOUR_LEVEL_INTERSTITIAL_PLACEMENT_ID", new GameInterstitialListener(this));

        Adivery.prepareInterstitialAd(this, "YOUR_LEVEL_INTERSTITIAL_PLACEMENT_ID");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        rootLyt=findViewById(R.id.rootLyt);
        middleLyt=findViewById(R.id.middleLyt);
        btmLyt=findViewById(R.id.btmLyt);
        gameLyt=findViewById(R.id.gameLyt);
        centerView=findViewById(R.id.centerView);

        preferences = getSharedPreferences("SnetworkPrefs",MODE_PRIVATE);
        // The default is 0, and every formula below uses levl%200, so level 200 repeats level 0.
        int levl=preferences.getInt("level",0);
        //num of circles depends on level
        switch ((levl%200)/66){
            case 0: cnt=(levl%200)%6+4-1;
                break;
            case 1: cnt=(levl%200)%6+9;
                break;
            case 2:
            case 3: cnt=(levl%200)%6+15;
                break;
        }
        //num of pts depend on level
        pcnt=(int)((1.33333+0.02681*(levl%200))*3);
        // speed maps cnt from 3..20 onto 0..1, and lavel falls from 1 at level 0 to 0 at level
        // 199.
        double speed=(cnt-3.0)/(3.0+(17.0-3.0));//0-1
        double lavel=(199.0-(levl%200))/199.0;//1-0

        // Level 0 with cnt 3 gives 150*40 = 6000. Level 70 with cnt 13 gives 150*(25.93+35.29),
        // cast to 9183.
        mainAnimTime=(int)(150*(40*lavel+60*speed));

        mainDir=1;
        // Every third level reverses direction, for example 2, 5 and 8.
        if((levl%200)%3==2) mainDir=-1;
        // The stored level is zero-based, so level 0 is shown as 1.
        centerView.setText(String.valueOf(levl+1));
        rootLyt.getViewTreeObserver().addOnGlobalLayoutListener(new GameLayoutListener(this));
        // Ads load only when the subscription value is 0.
        if(Globals.getSubscription(GameActivity.this)==0) {
            AdiveryNativeAdView adiveryNativeAdView = findViewById(R.id.native_ad_view);
            adiveryNativeAdView.setListener(new AdiveryNativeListener(adiveryNativeAdView, 1));
            adiveryNativeAdView.loadAd("YOUR_NATIVE_PLACEMENT_ID");
            loadAd();

            // This matches stored levels 4, 9 and 14, which are shown as 5, 10 and 15.
            if (levl % 5 == 4) {
                LoadInterstitialBanner();
            }
        }
    }



    /**
     * This places a circle, black for color 0 and red for any other color, at angle teta (in
     * degrees) around centerView, plus a 3-pixel line rotated by the same angle.
     */
    public final void addSozan(float teta,int color){
        AppCompatTextView imgView=new AppCompatTextView(GameActivity.this);
        if(color==0)
            imgView.setBackgroundResource(R.drawable.black_circle);
        else
            imgView.setBackgroundResource(R.drawable.red_circle);
        gameLyt.addView(imgView);
        ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(tahSzanSize,tahSzanSize);
        params.leftToLeft =R.id.gameLyt;
        params.rightToRight =R.id.gameLyt;
        params.topToTop = R.id.gameLyt;
        params.bottomToBottom = R.id.gameLyt;
        params.circleConstraint=R.id.centerView;
        // With gameLytSize 600 and tahSzanSize 60, the circle's centre sits 270 from centerView,
        // so its outer edge is 300 away.
        params.circleRadius = (gameLytSize-tahSzanSize)/2;
        params.circleAngle = teta;
        imgView.setLayoutParams(params);

        View line=new View(GameActivity.this);
        line.setRotation(teta);
        line.setBackgroundColor(Color.BLACK);
        gameLyt.addView(line);
        // In that example the line is 240 long and centred 120 out, so it runs from centerView's
        // centre to the circle's inner edge at 240.
        ConstraintLayout.LayoutParams params2=new ConstraintLayout.LayoutParams(3,gameLytSize/2-tahSzanSize);
        params2.leftToLeft =R.id.gameLyt;
        params2.rightToRight =R.id.gameLyt;
        params2.topToTop = R.id.gameLyt;
        params2.bottomToBottom = R.id.gameLyt;
        params2.circleConstraint=R.id.centerView;
        params2.circleRadius = (gameLytSize/2-tahSzanSize)/2;
        params2.circleAngle = teta;
        line.setLayoutParams(params2);
        // centerView is raised again because views added later draw over it.
        centerView.bringToFront();
    }

    public final void showDialogWin() {
        final Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_win);
        // The dialog cannot be cancelled, so the player must choose one of its three buttons.
        dialog.setCancelable(false);

        View btn= dialog.findViewById(R.id.win_close_btn);
        btn.setOnClickListener(v -> handleWinCloseClick(dialog, v));
        btn= dialog.findViewById(R.id.win_next_btn);
        btn.setOnClickListener(v -> handleWinNextClick(dialog, v));
        btn= dialog.findViewById(R.id.win_home_btn);
        btn.setOnClickListener(v -> handleWinHomeClick(dialog, v));

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    public final void showDialogFail() {
        final Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_fail);
        dialog.setCancelable(false);

        View btn= dialog.findViewById(R.id.fail_close_btn);
        btn.setOnClickListener(v -> handleFailCloseClick(dialog, v));
        btn= dialog.findViewById(R.id.fail_again_btn);
        btn.setOnClickListener(v -> handleFailAgainClick(dialog, v));
        btn= dialog.findViewById(R.id.fail_home_btn);
        btn.setOnClickListener(v -> handleFailHomeClick(dialog, v));

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    private void handleFailCloseClick(Dialog dialog,View v) {
        dialog.dismiss();
        onBackPressed();
    }
    private void handleFailAgainClick(Dialog dialog,View v) {
        dialog.dismiss();
        // Relaunching with the same intent rebuilds the level, and the new instance reads the
        // level from preferences again.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
    private void handleFailHomeClick(Dialog dialog,View v) {
        dialog.dismiss();
        onBackPressed();
    }
    private void handleWinCloseClick(Dialog dialog,View v) {
        dialog.dismiss();
        onBackPressed();
    }
    private void handleWinNextClick(Dialog dialog,View v) {
        dialog.dismiss();
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
    private void handleWinHomeClick(Dialog dialog,View v) {
        dialog.dismiss();
        onBackPressed();
    }
    private void loadAd(){
        Adivery.prepareInterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
    }

    @Override
    public void onBackPressed() {
        // The close and home buttons also route through here, so an interstitial is shown if one
        // is loaded before leaving.
        if (Adivery.isLoaded("YOUR_INTERSTITIAL_PLACEMENT_ID"))
        Adivery.showAd("YOUR_INTERSTITIAL_PLACEMENT_ID");
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {


        // Touches are caught in dispatchTouchEvent so that a tap anywhere starts a throw. Clearing
        // canTch blocks new throws until it is set true again. The 100 ms animation moves point
        // 400 pixels up, and super still dispatches the event to child views.
        if(event.getAction() == MotionEvent.ACTION_DOWN && canTch)
        {
            mcnt++;
            canTch=false;
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(0, 0, 0, -400);
            translateAnimation.setDuration(100);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setAnimationListener(new ThrowAnimationListener(this));
            point.startAnimation(translateAnimation);
        }

        return super.dispatchTouchEvent(event);
    }

}
