/*
 * Runs once after the first layout of the game screen. It sizes a square board, starts two endless
 * linear rotations and places the initial items around the board. The board spins in mainDir's
 * direction while centerView spins the opposite way over the same mainAnimTime. cnt items are
 * added through addSozan at equal angles, and those angles are recorded in fuldRad. Finally a
 * round counter showing pcnt is added to btmLyt.
 */
package com.ralvato.bodochat;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

public final class GameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GameActivity activity;


    public  GameLayoutListener(GameActivity activity){

        this.activity = activity;

    }

    @Override
    public void onGlobalLayout() {

        // Removed first so that the relayout caused by setLayoutParams does not run this setup
        // again.
        activity.rootLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        //game-metric
        activity.gameLytSize = Math.min(activity.middleLyt.getWidth(), activity.middleLyt.getHeight())/4*4;

        RelativeLayout.LayoutParams gameLp = new RelativeLayout.LayoutParams(activity.gameLytSize, activity.gameLytSize);

        activity.gameLyt.setLayoutParams(gameLp);

        activity.mainAnimator = ObjectAnimator.ofFloat(activity.gameLyt, "rotation", 0, activity.mainDir * 360);
        activity.mainAnimator.setDuration(activity.mainAnimTime);
        activity.mainAnimator.setRepeatCount(Animation.INFINITE);
        activity.mainAnimator.setInterpolator(new LinearInterpolator());
        activity.mainAnimator.start();

        activity.mainAnimator2 = ObjectAnimator.ofFloat(activity.centerView, "rotation", 0, activity.mainDir * -360);
        activity.mainAnimator2.setDuration(activity.mainAnimTime);
        activity.mainAnimator2.setRepeatCount(Animation.INFINITE);
        activity.mainAnimator2.setInterpolator(new LinearInterpolator());
        activity.mainAnimator2.start();

        // For a 1080 board, 1080/60 = 18, so tahSzanSize is 72.
        activity.tahSzanSize = activity.gameLytSize/60*4;

        // Twice the arcsine of 72/(1080-72), converted to degrees, gives a teta of about 8.2 for
        // the 1080 example.
        activity.teta  = (float)(Math.asin((double)activity.tahSzanSize*1/(activity.gameLytSize-activity.tahSzanSize))*2*(180/Math.PI));

        // With cnt 8 the items sit 45 degrees apart. The sign of mainDir decides whether the
        // angles run positive or negative.
        float cntp = (float)(360.0/activity.cnt);


        for (int i = 0; i < activity.cnt; i++) {

            float td = (float) activity.mainDir * i * cntp;

            activity.addSozan(td, 0);

            activity.fuldRad.add(td);

        }



        activity.point = new AppCompatTextView(activity);
        activity.point.setBackgroundResource(R.drawable.black_circle);
        LinearLayout.LayoutParams point_lp = new LinearLayout.LayoutParams(activity.tahSzanSize, activity.tahSzanSize);

        activity.point.setLayoutParams(point_lp);
        activity.point.setText(String.valueOf(activity.pcnt));

        activity.point.setTextColor(Color.WHITE);
        activity.point.setGravity(Gravity.CENTER);
        activity.point.setPadding(2,2,2,2);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(activity.point, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        activity.btmLyt.addView(activity.point);

    }



}
