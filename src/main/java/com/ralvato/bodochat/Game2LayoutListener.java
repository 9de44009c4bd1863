/*
 * Runs once after the first layout of the game screen. It sizes a square board and places sixteen
 * cell backgrounds on a 4x4 grid, then restores the saved game or starts a new one depending on
 * the gameStarted preference. Before that it loads the stored plusRecord and wires the new-game
 * button. It writes the board size, cell metrics and cell positions into the activity for its game
 * code to use.
 */
package com.ralvato.bodochat;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import ir.tapsell.plus.ClickDispatcher;

public final class Game2LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Game2Activity activity;


    public  Game2LayoutListener(Game2Activity activity){

        this.activity = activity;

    }

    @Override
    public void onGlobalLayout() {

        // Removed first so that the layout changes made below do not trigger this setup a second
        // time.
        activity.rootLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        activity.scorePlusRcrd = activity.preferences.getInt("plusRecord", 0);
        activity.scorePlusRcrdTv.setText(String.valueOf(activity.scorePlusRcrd));

        activity.findViewById(R.id.newGameBtn).setOnClickListener(new ClickDispatcher(this,14));

        activity.gameLytSize = Math.min(activity.middleLyt.getWidth(), activity.middleLyt.getHeight());

        RelativeLayout.LayoutParams gameLp = new RelativeLayout.LayoutParams(activity.gameLytSize, activity.gameLytSize);

        activity.gameLyt.setLayoutParams(gameLp);

//game-metric
        activity.gameMarginW = activity.gameLytSize/25;
        // Four cells of 5 units plus five margins of 1 unit fill 25 units. For a 1000 px board the
        // margin is 40 and the cell 200, so column 3 starts at 3*200+4*40 = 760 and ends 40 px
        // from the edge. gameGm, 240 here, is the step from one cell to the next.
        activity.gameCartW = activity.gameLytSize*5/25;
        activity.gameGm = activity.gameMarginW+activity.gameCartW;


        // xPos and yPos need at least 16 entries. The column is i%4 and the row is i/4, by integer
        // division.
        for (int i=0; i<4*4;i++){
            activity.xPos[i] = (i%4*activity.gameCartW)+((i%4+1)*activity.gameMarginW);
            activity.yPos[i] = (int)(i/4*activity.gameCartW)+((int)(i/4+1))*activity.gameMarginW;
        }



        //itmlyt

        for (int i=0; i<4*4;i++){
            RelativeLayout itmlyt = new RelativeLayout(activity);
            RelativeLayout.LayoutParams itmLp = new RelativeLayout.LayoutParams(activity.gameCartW, activity.gameCartW);
            itmlyt.setLayoutParams(itmLp);
            itmlyt.setBackgroundResource(R.drawable.gamelyt_itms_shape);
            itmlyt.setX(activity.xPos[i]);
            itmlyt.setY(activity.yPos[i]);

            activity.gameLyt.addView(itmlyt);
        }


        if(activity.preferences.getBoolean("gameStarted", false))
        {

            activity.getLastGame();

        }
        else
        {
            activity.newGame();
        }




    }



}
