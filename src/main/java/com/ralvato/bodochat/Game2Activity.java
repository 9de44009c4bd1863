/*
 * Runs a 4x4 sliding-tile merge game in which each tile is a text view placed over gameLyt, with
 * lane marking which of the 16 cells hold a tile and each view's id naming its cell. A swipe seen
 * in dispatchTouchEvent calls left, right, top or bottom. Each builds a per-cell state array,
 * derives each tile's shift and merge role (double, remove or only move), animates the shift in
 * moveIt, then updates the views in chngTvs and the occupancy in chngLns, in that order. When the
 * first animation ends, the board is saved to shared preferences, a new tile is spawned and
 * checkEnd may open the game-over dialog. Score, move count and best tile live both in fields and
 * in preferences, so getLastGame can rebuild a game and newGame can reset it.
 */
package com.ralvato.bodochat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryNativeAdView;

import ir.tapsell.plus.e0;
import ir.tapsell.plus.AdiveryNativeListener;

import java.util.Random;

public class Game2Activity extends AppCompatActivity   {


    /**
     * Pixel x and y of each cell, where index i is row i / 4 and column i % 4. Tiles are placed at
     * these positions and moveIt animates from them, so they must be filled before any tile is
     * built or moved.
     */
    final int xPos[] = new int[16];
    final int yPos[] = new int[16];

    int gameMarginW;

    /**
     * Pixel step for one cell of movement; moveIt multiplies each tile's cell shift by it.
     */
    int gameGm;

    /**
     * Width and height given to every tile view.
     */
    int gameCartW;

    int gameLytSize;



    /**
     * Raw screen point of the ACTION_DOWN that began the current drag.
     */
    private int xStartTch;
    private int yStartTch;

    /**
     * True while the current drag began inside middleLyt or btmLyt and has not yet fired a move;
     * cleared after one move so a single drag moves the board once.
     */
    private boolean isTchd = false;

    /**
     * Occupancy of the 16 cells. It must agree with which cell ids currently have a view, since
     * getTvs finds a tile by its cell id.
     */
    private final boolean[] lane = new boolean[16];
    /**
     * Per-cell state for the current swipe: 0 empty, 1 occupied, 2 occupied and equal to the
     * nearest occupied tile on either side along the line (row for rowCond, column for colCond).
     */
    private int[] rowCond;
    private int[] colCond;
    /**
     * Per-swipe results shared by the direction methods with chngTvs and chngLns: move holds each
     * cell's signed shift in cells, plusRemove whether its tile doubles (1), is removed (-1) or
     * only moves (0).
     */
    private int[] move;
    private int[] plusRemove;

    private TextView maxNmbrTv;
    private TextView scorePlusNowTv;
    TextView scorePlusRcrdTv;

    RelativeLayout rootLyt;
    RelativeLayout middleLyt;
    /**
     * Set false by moveIt before its animators start and true by the first one to end, so the save
     * and spawn run once per swipe however many tiles move.
     */
    public boolean blddRunTv;
    RelativeLayout gameLyt;
    private RelativeLayout btmLyt;

    /**
     * Holds the board, score, move count, best tile and record; these are written as the game runs
     * so getLastGame can restore them.
     */
    SharedPreferences preferences;

    private Random r;
    /**
     * Record score compared against scorePlusNow on each merge; a higher score is written under
     * plusRecord.
     */
    int scorePlusRcrd;
    private TextView moveNmbrTv;
    private TextView timerTv;

    /**
     * Running score of the current game, the sum of every value created by a merge.
     */
    private int scorePlusNow = 0;


    private int moveNmbr = 0;
    /**
     * True from the start of a move animation until one ends; the direction methods ignore swipes
     * while it is set.
     */
    public boolean gameIsLocked = false;
    
    /**
     * Static entry points that the dialog click lambdas call; the view argument is passed along
     * but not used.
     */
    public static void dismissDialog(Dialog dialog, View v){
        closeDialog(dialog, v);
    }

    public static void dismissNewDialog(Dialog dialog, View v){
        closeNewDialog(dialog, v);
    }

    public static void dismissAndStartNewGame(Game2Activity activity, Dialog dialog, View v){
        activity.newGameFromNewDialog(dialog, v);
    }



    public static void dismissAndExit(Game2Activity activity, Dialog dialog, View v){
        activity.exitFromFullDialog(dialog, v);
    }
    

    /**
     * Chronometer tick listener that copies the chronometer's text into timerTv on every tick.
     */
    private void updateTimerText(Chronometer chronometer) {
        timerTv.setText(chronometer.getText().toString());
    }

    /**
     * Handles a left swipe. rowCond must come from the current lane first, since both derived
     * arrays read it. moveIt must run while view ids still name the old cells, then chngTvs, which
     * reads the old lane, and chngLns last.
     */
    private void left() {
        if (!gameIsLocked) {
            rowCond = getRowCond(lane);
            move = getMoveL(rowCond);
            plusRemove = getPlusRemoveL(rowCond);

            moveIt(lane, "x", xPos, move, gameGm);
            chngTvs("l");
            chngLns("l");

        }
    }

    /**
     * Applies the swipe to lane. Within each line, cells are visited starting at the edge the
     * tiles move toward. A cell is therefore cleared as a source before any later tile lands on
     * it, and a freshly set destination is never cleared afterwards.
     */
    private void chngLns(String dir){

        for (int i = 0; i < 4;i++){
            for (int j =0;j < 4;j++){
                int pos = 0;
                int posA = 0;
                switch (dir){
                    case "b":
                        // For b and t, the row-major expression is read as a column-major index.
                        // Adding move to it before transposeIndex shifts the tile along its
                        // column.
                        posA = transposeIndex(3 - j + (3 - i) * 4);
                        pos =  transposeIndex((3 - j + (3 - i) * 4) + move[posA]);
                        break;
                    case "l":
                        posA = + ((3 - i) * 4 + j);
                        pos = posA + move[posA];
                        break;
                    case "r":
                        posA = 3 - j + (3 - i) * 4;
                        pos = posA + move[posA];
                        break;
                    case "t":
                        // Example for t with i = 2 and j = 3: index 7 is column 1, row 3, which is
                        // cell 13. With a move of -2 it becomes 5, which is cell 5, row 1 of the
                        // same column.
                        posA = transposeIndex(((3 - i) * 4 + j)); // 12, 8, 4, 0
                        pos =  transposeIndex(((( 3 - i) * 4 + j)) + move[posA]); // 12, 8, 4, 0
                        break;
                }


                // Removed tiles go through the same step. Their destination is the cell the
                // surviving tile lands on, so marking it true still holds. A tile with move 0 is
                // cleared and then set again.
                if (lane[posA]){
                    lane[posA] = false;
                    lane[pos] = true;
                }

            }
        }
    }

    /**
     * Updates each tile view for the swipe, using the same edge-first order as chngLns. A view
     * takes its destination's id only after the view that held that id was renamed or removed, so
     * two views never share a cell id during the loop. It must run before chngLns because it reads
     * the pre-move lane.
     */
    private void chngTvs(String dir){
        for (int i = 0; i < 4;i++){
            for (int j =0;j < 4;j++){
                int pos = 0;
                int posA = 0;
                switch (dir){
                    case "b":
                        posA = transposeIndex(3 - j + (3 - i) * 4);
                        pos =  transposeIndex((3 - j + (3 - i) * 4) + move[posA]);
                        break;
                    case "l":
                        posA = (3 - i) * 4 + j;
                        pos = posA + move[posA];
                        break;
                    case "r":
                        posA = 3 - j + (3 - i) * 4;
                        pos = posA + move[posA];
                        break;
                    case "t":
                        posA = transposeIndex(((3 - i) * 4 + j)); // 12, 8, 4, 0
                        pos =  transposeIndex(((( 3 - i) * 4 + j)) + move[posA]); // 12, 8, 4, 0
                        break;
                }

                // Check if there is a text view in position a
                if (lane[posA]) {

                    // The view is found by the id of its current cell, which stays valid until
                    // this loop gives it a new one.
                    AppCompatTextView tvA = findViewById(getResIdTvs(posA));

                    // 1 means the view survives a merge and doubles; 0 means it only takes the
                    // destination's id; -1 means it is removed from gameLyt at once, even if
                    // moveIt started an animation for it.
                    switch (plusRemove[posA]){
                        case 1:
                            // Calculate the value to become
                            int vl = Integer.parseInt(tvA.getText().toString()) * 2;

                            // Set text to value
                            tvA.setText(String.valueOf(vl));

                            // If value is bigger than saved_max_number,
                            // save value as saved_max_number
                            int maxNmber = preferences.getInt("saved_max_number", 2);
                            // maxNmber was read before this write, so the display check below
                            // compares against the previous best.
                            if (vl > maxNmber) {
                                preferences.edit().putInt("saved_max_number", vl).apply();
                            }

                            // Show the new max number in maxNmbrTv
                            if (vl > 2048 && vl >= maxNmber){
                                // maxNmbrTv never shows less than 2048, so it changes only when a
                                // merge passes 2048 and reaches at least the stored best. With a
                                // stored best of 4096, a new 4096 updates it, while a new 2048
                                // does not.
                                String vlStr = String.valueOf(vl);
                                maxNmbrTv.setText(vlStr);

                                // Change the background of maxNmberTv
                                String name = e0.e(vl, "shape_num");
                                int resIdShpNum = getResources().getIdentifier(name,"drawable", getPackageName());
                                maxNmbrTv.setBackgroundResource(resIdShpNum);
                            }


                            // Calculate scorePlusNow and show in scorePlusnowTv
                            scorePlusNow += vl;
                            // Each merge adds its new value, so two 8s merging add 16.
                            scorePlusNowTv.setText(String.valueOf(scorePlusNow));
                            // Saved on every merge so getLastGame can restore the score mid-game.
                            preferences.edit().putInt("saved_score_plus_now", scorePlusNow).apply();

                            // If scorePlusNow is bigger than scorePlusRcrd,
                            // save scorePlusNow as the record
                            // and show it in scorePlusRcrdTv
                            if (scorePlusNow > scorePlusRcrd){
                                // The new record is written and shown immediately; scorePlusRcrd
                                // itself is not changed here.
                                preferences.edit().putInt("plusRecord", scorePlusNow).apply();
                                scorePlusRcrdTv.setText(String.valueOf(scorePlusNow));
                            }

                            // Change color text of tvA
                            // Change background of tvA
                            tvA.setBackgroundResource(getResources().getIdentifier(e0.e(vl, "shape_num"),
                                    "drawable", getPackageName()));
                            tvA.setTextColor(getResources().getColor(getResources().
                                    getIdentifier(e0.e(vl, "clrTv"), "color", getPackageName())));

                            // Give tvA the id of the target position
                            tvA.setId(getResIdTvs(pos));

                            break;
                        // An unmerged tile keeps its view and value; only its id moves to the
                        // destination cell, even when move is 0.
                        case 0: tvA.setId(getResIdTvs(pos));
                            break;
                        case -1: gameLyt.removeView(tvA);
                            break;
                    }
                }
            }
        }

    }

    /**
     * Mirror of left: getMoveR and getPlusRemoveR give positive shifts along x.
     */
    private void right() {
        if (!gameIsLocked) {
            rowCond = getRowCond(lane);
            move = getMoveR(rowCond);
            plusRemove = getPlusRemoveR(rowCond);

            moveIt(lane, "x", xPos, move, gameGm);
            chngTvs("r");
            chngLns("r");

        }
    }

    /**
     * Column version of left: colCond drives negative shifts along y toward row 0.
     */
    private void top() {
        if (!gameIsLocked) {
            colCond = getColCond(lane);
            move = getMoveT(colCond);
            plusRemove = getPlusRemoveT(colCond);

            moveIt(lane, "y", yPos, move, gameGm);
            chngTvs("t");
            chngLns("t");

        }
    }

    /**
     * Column version of right: colCond drives positive shifts along y toward row 3.
     */
    private void bottom() {
        if (!gameIsLocked) {
            colCond = getColCond(lane);
            move = getMoveB(colCond);
            plusRemove = getPlusRemoveB(colCond);

            moveIt(lane, "y", yPos, move, gameGm);
            chngTvs("b");
            chngLns("b");

        }
    }

    /**
     * Adds one tile to a random empty cell with a 250 ms fade-in and marks that cell in lane. The
     * search loop ends only on an empty cell, so callers must leave at least one. A swipe that
     * moved a tile leaves one, and so does newGame's cleared board.
     */
    public final void buildRandTv() {



        boolean done = true;
        int index;
        int number = 2;
        int maxNmber = preferences.getInt("saved_max_number",2);
        // percent runs from 0 to 99, and percent % 11 == 0 holds for 0, 11, ..., 99, which is ten
        // values. A tile other than 2 therefore comes up 10% of the time.
        int percent = r.nextInt(100);

        // Below a best of 1024, the rare tile is a 4. From 1024 up to 16383, the 10% splits evenly
        // between 4 and 8, 5% each. From 16384 on, it splits among 4, 8 and 16, about 3.3% each.
        if (maxNmber < 1024){
            if (percent % 11 == 0){
                number = 4;
            }else {
                number = 2;
            }
        } else if (maxNmber < 16384){
            // Choosing randomly between 2 4 8
            if (percent % 11 == 0){
                int randNum = r.nextInt(2);
                switch (randNum){
                    case 0: number = 4; break;
                    case 1: number = 8; break;
                }
            }
        } else {
            if (percent % 11 == 0){
                int randNum = r.nextInt(3);
                switch (randNum){
                    case 0: number = 4; break;
                    case 1: number = 8; break;
                    case 2: number = 16; break;
                }
            }
        }

        while (done) {
            index = r.nextInt(16);

            if (!lane[index]) {
                AppCompatTextView tv = new AppCompatTextView(this);

                // Each tile is gameCartW square and placed by absolute x and y, not by layout
                // rules.
                LinearLayout.LayoutParams paramsDnmc = new LinearLayout.LayoutParams(gameCartW, gameCartW);


                tv.setLayoutParams(paramsDnmc);
                tv.setX(xPos[index]);
                tv.setY(yPos[index]);
                tv.setText(String.valueOf(number));
                // The id encodes the cell; every later lookup finds this tile through it.
                tv.setId(getResIdTvs(index));
                tv.setGravity(Gravity.CENTER);



                String name = e0.e(number,"shape_num");
                int resIdShpNum = getResources().getIdentifier(name,"drawable", getPackageName());
                tv.setBackgroundResource(resIdShpNum);

                name = e0.e(number,"clrTv");
                int resIdTv = getResources().getIdentifier(name,"color", getPackageName());
                tv.setTextColor(getResources().getColor(resIdTv));

                // Uniform autosize shrinks the text to fit as values gain digits.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);


                // Animate fade in text view
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                alphaAnimation.setDuration(250);

                tv.setAnimation(alphaAnimation);
                gameLyt.addView(tv);
                // Marked only after the view is added, which also ends the search loop.
                lane[index] = true;
                done = false;
            }
        }
    }

    /**
     * Writes one int per cell: the tile's value, or 0 for an empty cell, which getLastGame treats
     * as empty. Each cell is written with its own apply call.
     */
    public final void saveNumbers(){
        for (int i = 0; i < 16; i++) {

            // If the lane contains a view, save the int value of its text,
            // otherwise save 0
            if (lane[i]) {
                preferences.edit().putInt(e0.e(i, "saved_number"), getIntegerNumTvs(i)).apply();
            } else preferences.edit().putInt("saved_number" + i, 0).apply();
        }
    }

    /**
     * Rebuilds the last saved game: best tile, score, move count and every saved tile view, each
     * faded in. Tiles are placed from xPos, yPos and gameCartW, so those must be set first.
     */
    final void getLastGame(){

        // Get last max number achieved, shown as at least 2048
        int maxNmber = preferences.getInt("saved_max_number", 2);
        // The stored best starts at 2, but the display floor is 2048, so a stored 512 shows as
        // 2048.
        if (maxNmber < 2048) {
            maxNmber = 2048;
        }

        maxNmbrTv.setText(String.valueOf(maxNmber));

        String name = e0.e(maxNmber, "shape_num");
        int resIdShpNum = getResources().getIdentifier(name,"drawable", getPackageName());
        maxNmbrTv.setBackgroundResource(resIdShpNum);

        // Get last score plus
        scorePlusNow = preferences.getInt("saved_score_plus_now", 0);
        scorePlusNowTv.setText(String.valueOf(scorePlusNow));

        // Get last move count
        moveNmbr = preferences.getInt("saved_move_number", 0);
        // The move label is the count followed by a string resource.
        String mvName = moveNmbr + getString(R.string.game2_act_movment);
        moveNmbrTv.setText(mvName);

        for (int i = 0; i < 16; i++){
            int value = preferences.getInt("saved_number" + i, 0);
            // A stored 0 means an empty cell.
            if (value == 0) lane[i] = false;
            else {
                AppCompatTextView tvSaved = new AppCompatTextView(this);
                LinearLayout.LayoutParams paramsDnmc = new LinearLayout.LayoutParams(gameCartW, gameCartW);

                tvSaved.setLayoutParams(paramsDnmc);
                tvSaved.setX(xPos[i]);
                tvSaved.setY(yPos[i]);
                tvSaved.setText(String.valueOf(value));
                tvSaved.setId(getResIdTvs(i));
                tvSaved.setGravity(Gravity.CENTER);

                String name1 = e0.e(value, "shape_num");
                int resIdShpNum1 = getResources().getIdentifier(name1,"drawable", getPackageName());
                tvSaved.setBackgroundResource(resIdShpNum1);

                name1 = e0.e(value, "clrTv");
                int resIdTv1 = getResources().getIdentifier(name1,"color", getPackageName());
                tvSaved.setTextColor(getResources().getColor(resIdTv1));
                TextViewCompat.setAutoSizeTextTypeWithDefaults(tvSaved, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                // Animate fade in text view
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                alphaAnimation.setDuration(250);

                tvSaved.setAnimation(alphaAnimation);
                gameLyt.addView(tvSaved);
                lane[i] = true;
            }
        }
    }


    /**
     * Animates every occupied tile with a nonzero shift along dir ("x" or "y"), from pos[i] to
     * pos[i] + move[i] * gameGm, over 200 ms. The move counter rises once per swipe, and only if
     * some cell has a nonzero shift. With no shift nothing animates, so no tile spawns and the
     * lock stays off.
     */
    private void moveIt(final boolean[] occp, final String dir, final int[] pos,
                        int[] move, int gameGm) {
        // Reset before any animator starts so that the first one to end runs the spawn.
        blddRunTv = false;


        for (int i = 0; i < 16; i++) {
            if (move[i] != 0){
                moveNmbr++;
                String mvName = moveNmbr + getString(R.string.game2_act_movment);
                moveNmbrTv.setText(mvName);


                // Save moveNmbr
                preferences.edit().putInt("saved_move_number", moveNmbr).apply();
                break;
            }
        }
        for (int i = 0; i < 16; i++) {
            if (occp[i] && move[i] != 0) {

                // The view is found by its current cell id. chngTvs renames it only after this,
                // and the animator keeps the view itself.
                View tv = findViewById(getResIdTvs(i));
                // Animates the view's x or y property. A left shift of -2 from xPos[i] ends at
                // xPos[i] - 2 * gameGm.
                ObjectAnimator anim = ObjectAnimator.ofFloat(tv, dir, pos[i] + (move[i] * gameGm));
                anim.setDuration(200);
                anim.addListener(new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationStart(Animator animation, boolean isReverse) {
                        // Locks input so no new swipe starts while tiles are sliding.
                        gameIsLocked = true;

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The first animator to end clears the lock. Through blddRunTv it is also
                        // the only one to save, spawn a tile, save again and check for the end.
                        // The second saveNumbers call stores the spawned tile; the check comes
                        // last, since only the spawned tile can fill the board.
                        gameIsLocked = false;
                        if (!blddRunTv){
                            blddRunTv = true;
                            saveNumbers();
                            buildRandTv();
                            saveNumbers();
                            checkEnd();
                        }
                    }
                });
                anim.start();
            }
        }
    }

    /**
     * Maps a column-major index to a row-major cell and back, since it is its own inverse: i % 4
     * is the row and i / 4 the column. For example, 6 is column 1, row 2, giving 2 * 4 + 1 = 9,
     * and 9 maps back to 6.
     */
    private int transposeIndex(int i){
        return i % 4 * 4 + i / 4;
    }
    /**
     * Marks each cell 0 if empty, 1 if occupied, or 2 if its text equals the nearest occupied
     * tile's to its left or right in the same row, with i % 4 as the column. Row 4, 2, 2, 4 gives
     * 1, 2, 2, 1, and row 2, empty, 2, 2 gives 2, 0, 2, 2. Values are compared as text.
     */
    private int[] getRowCond(boolean[] occp) {
        int[] cond = new int[16];
        for (int i = 0; i < 16; i++) {
            if (!occp[i]) cond[i] = 0;
            else {
                cond[i] = 1;
                // Each column checks only inside its row. Column 0 looks right and column 3 looks
                // left. Column 1 tries its left neighbour first and column 2 its right neighbour
                // first, then each tries the nearest tile on the other side.
                switch (i % 4){
                    case 0: if (occp[i + 1]) {
                                if (getStringNumTvs(i).equals(getStringNumTvs(i + 1))) cond[i] = 2;
                            } else if (occp[i + 2]) {
                                if (getStringNumTvs(i).equals(getStringNumTvs(i + 2))) cond[i] = 2;
                            } else if (occp[i + 3])
                                if (getStringNumTvs(i).equals(getStringNumTvs(i + 3))) cond[i] = 2;
                            break;
                    case 1: if (occp[i - 1] && getStringNumTvs(i).equals(getStringNumTvs(i - 1))) {
                                cond[i] = 2;
                            } else if (occp[i + 1]) {
                                if (getStringNumTvs(i).equals(getStringNumTvs(i + 1))) cond[i] = 2;
                            } else if (occp[i + 2])
                                if (getStringNumTvs(i).equals(getStringNumTvs(i + 2))) cond[i] = 2;
                            break;
                    case 2: if (occp[i + 1] && getStringNumTvs(i).equals(getStringNumTvs(i + 1))) {
                                cond[i] = 2;
                            } else {
                                if (occp[i - 1]) {
                                    if (getStringNumTvs(i).equals(getStringNumTvs(i - 1)))
                                        cond[i] = 2;
                                } else if (occp[i - 2]) {
                                    if (getStringNumTvs(i).equals(getStringNumTvs(i - 2)))
                                        cond[i] = 2;
                                }
                            }
                            break;
                    case 3: if (occp[i - 1]) {
                                if (getStringNumTvs(i).equals(getStringNumTvs(i - 1))) cond[i] = 2;
                            } else {
                                if (occp[i - 2]) {
                                    if(getStringNumTvs(i).equals(getStringNumTvs(i - 2))) cond[i] = 2;
                                } else if (occp[i - 3]) {
                                    if (getStringNumTvs(i).equals(getStringNumTvs(i - 3))) cond[i] = 2;
                                }
                            }
                            break;
                }
            }
        }
        return cond;
    }

    /**
     * Same rule as getRowCond along columns. i walks the board column by column, and
     * transposeIndex turns each position into a cell, so cond stays indexed by cell.
     */
    private int[] getColCond(boolean[] occp) {
        int[] cond = new int[16];
        for (int i = 0; i < 16; i++) {
            if (!occp[transposeIndex(i)]) cond[transposeIndex(i)] = 0;
            else {
                cond[transposeIndex(i)] = 1;
                switch (i % 4){
                    case 0: if (occp[transposeIndex(i + 1)]) {
                                if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i + 1))))
                                    cond[transposeIndex(i)] = 2;
                            } else if (occp[transposeIndex(i + 2)]) {
                                if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i + 2))))
                                    cond[transposeIndex(i)] = 2;
                            } else if (occp[transposeIndex(i + 3)])
                                if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i + 3))))
                                    cond[transposeIndex(i)] = 2;
                            break;
                    case 1: if (occp[transposeIndex(i - 1)]
                                    && getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i - 1)))) {
                                cond[transposeIndex(i)] = 2;
                            } else if (occp[transposeIndex(i + 1)]) {
                                if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i + 1))))
                                    cond[transposeIndex(i)] = 2;
                            } else if (occp[transposeIndex(i + 2)])
                                if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i + 2))))
                                    cond[transposeIndex(i)] = 2;
                            break;
                    case 2: if (occp[transposeIndex(i + 1)]
                                    && getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i + 1)))) {
                                cond[transposeIndex(i)] = 2;
                            } else {
                                if (occp[transposeIndex(i - 1)]) {
                                    if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i - 1))))
                                        cond[transposeIndex(i)] = 2;
                                } else if (occp[transposeIndex(i - 2)]) {
                                    if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i - 2))))
                                        cond[transposeIndex(i)] = 2;
                                }
                            }
                            break;
                    case 3: if (occp[transposeIndex(i - 1)]) {
                                if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i - 1))))
                                    cond[transposeIndex(i)] = 2;
                            } else {
                                if (occp[transposeIndex(i - 2)]) {
                                    if(getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i - 2))))
                                        cond[transposeIndex(i)] = 2;
                                } else if (occp[transposeIndex(i - 3)]) {
                                    if (getStringNumTvs(transposeIndex(i)).equals(getStringNumTvs(transposeIndex(i - 3))))
                                        cond[transposeIndex(i)] = 2;
                                }
                            }
                            break;
                }

            }
        }
        return cond;
    }

    /**
     * Counts cells marked 2 in each row; the getPlusRemove methods use this count's parity to pick
     * which tiles double.
     */
    private int[] getEqNumRow(int[] cond){
        int[] equalNum = new int[4];
        for (int i = 0; i < 4; i++){
            int count = 0;
            for (int j = 0; j < 4; j++)
                if(cond[i * 4 + j] == 2) count++;
            equalNum[i] = (count);
        }
        return equalNum;
    }

    /**
     * Column version: equalNum[c] counts the cells marked 2 in column c.
     */
    private int[] getEqNumCol(int[] cond){
        int[] equalNum = new int[4];
        for (int i = 0; i < 4; i++){
            int count = 0;
            for (int j = 0; j < 4; j++)
                if(cond[transposeIndex(i * 4 + j)] == 2) count++;
            equalNum[i] = (count);
        }
        return equalNum;
    }

    /**
     * For a left swipe, each tile shifts by minus the empty cells to its left, minus half (rounded
     * down) of the 2-marked tiles to its left plus itself if marked. Row 2, 2, 2, 2 gives 0, -1,
     * -1, -2, so columns 0 and 1 meet at 0 and columns 2 and 3 at 1. Row 2, 2, 2, empty gives 0,
     * -1, -1.
     */
    private int[] getMoveL(int[] cond) {
        int[] pos = new int[16];
        for (int i = 0; i < 16; i++){
            pos[i] = 0;
            if(cond[i] == 0) continue;
            boolean t = true;
            int count = 0;
            switch (i % 4){
                // Column 1 has only column 0 to its left; the t flag counts that cell only when it
                // is marked 2, matching the loops of the other columns.
                case 1: if(cond[i - 1] == 0) {
                            pos[i]--;
                            t = false;
                        } else if (cond[i - 1] != 2) t = false;
                        if (t) count++;
                        if (cond[i] == 2) count++;
                        pos[i] = pos[i] - (count / 2);
                        break;
                case 2: for (int j = 1; j < 3; j++){
                            if(cond[i - j] == 0) pos[i]--;
                            else if (cond[i - j] == 2) count++;
                        }
                        if (cond[i] == 2) count++;
                        pos[i] = pos[i] - (count / 2);
                        break;
                case 3: for (int j = 1; j < 4; j++){
                            if(cond[i - j] == 0) pos[i]--;
                            else if (cond[i - j] == 2) count++;
                        }
                        if (cond[i] == 2) count++;
                        pos[i] = pos[i] - (count / 2);
                        break;
            }
        }
        return pos;
    }


    /**
     * Right-swipe mirror of getMoveL: it counts empty and 2-marked cells to the right, shifts are
     * positive, and column 3 never moves.
     */
    private int[] getMoveR(int[] cond) {
        int[] pos = new int[16];
        for (int i = 0; i < 16; i++){
            pos[i] = 0;
            if(cond[i] == 0) continue;
            boolean t = true;
            int count = 0;
            switch (i % 4){
                case 0: for (int j = 1; j < 4; j++){
                    if(cond[i + j] == 0) pos[i]++;
                    else if (cond[i + j] == 2) count++;
                }
                    if (cond[i] == 2) count++;
                    pos[i] = pos[i] + (count / 2);
                    break;
                case 1: for (int j = 1; j < 3; j++){
                    if(cond[i + j] == 0) pos[i]++;
                    else if (cond[i + j] == 2) count++;
                }
                    if (cond[i] == 2) count++;
                    pos[i] = pos[i] + (count / 2);
                    break;
                case 2:
                    if(cond[i + 1] == 0) {
                        // Column 2 has only column 3 to its right, so an empty neighbour gives a
                        // shift of exactly 1 before the merge term.
                        pos[i] = 1;
                        t = false;
                    } else if (cond[i + 1] != 2) t = false;
                    if (t) count++;
                    if (cond[i] == 2) count++;
                    pos[i] = pos[i] + (count / 2);
                    break;
            }
        }
        return pos;
    }

    /**
     * Upward mirror of getMoveL along columns: i % 4 is the row within column i / 4, and row 0
     * never moves.
     */
    private int[] getMoveT(int[] cond) {
        int[] pos = new int[16];
        for (int i = 0; i < 16; i++){
            pos[transposeIndex(i)] = 0;
            if(cond[transposeIndex(i)] == 0) continue;
            int count = 0;
            boolean t = true;
            switch (i % 4){
                case 1: if(cond[transposeIndex(i - 1)] == 0) {
                            pos[transposeIndex(i)]--;
                            t = false;
                        } else if (cond[transposeIndex(i - 1)] != 2) t = false;
                        if (t) count++;
                        if (cond[transposeIndex(i)] == 2) count++;
                        pos[transposeIndex(i)] = pos[transposeIndex(i)] - (count / 2);
                        break;
                case 2: for (int j = 1; j < 3; j++){
                            if(cond[transposeIndex(i - j)] == 0) pos[transposeIndex(i)]--;
                            else if (cond[transposeIndex(i - j)] == 2) count++;
                        }
                        if (cond[transposeIndex(i)] == 2) count++;
                        pos[transposeIndex(i)] = pos[transposeIndex(i)] -(count / 2);
                        break;
                case 3: for (int j = 1; j < 4; j++){
                            if(cond[transposeIndex(i - j)] == 0) pos[transposeIndex(i)]--;
                            else if (cond[transposeIndex(i - j)] == 2) count++;
                        }

                        if (cond[transposeIndex(i)] == 2) count++;
                        pos[transposeIndex(i)] = pos[transposeIndex(i)] -(count / 2);
                        break;
            }
        }
        return pos;
    }

    /**
     * Downward mirror of getMoveR along columns, where row 3 never moves. The cases are listed
     * from row 2 outward but cover the same rows.
     */
    private int[] getMoveB(int[] cond) {
        int[] pos = new int[16];
        for (int i = 0; i < 16; i++){
            pos[transposeIndex(i)] = 0;
            if (cond[transposeIndex(i)] == 0) continue;
            int count = 0;
            boolean t = true;
            switch (i % 4){
                case 2: if(cond[transposeIndex(i + 1)] == 0) {
                    pos[transposeIndex(i)]++;
                    t = false;
                } else if (cond[transposeIndex(i + 1)] != 2) t = false;
                    if (t) count++;
                    if (cond[transposeIndex(i)] == 2) count++;
                    pos[transposeIndex(i)] = pos[transposeIndex(i)] + (count / 2);
                    break;
                case 1: for (int j = 1; j < 3; j++){
                    if(cond[transposeIndex(i + j)] == 0) pos[transposeIndex(i)]++;
                    else if (cond[transposeIndex(i + j)] == 2) count++;
                }
                    if (cond[transposeIndex(i)] == 2) count++;
                    pos[transposeIndex(i)] = pos[transposeIndex(i)] + (count / 2);
                    break;
                case 0: for (int j = 1; j < 4; j++){
                    if(cond[transposeIndex(i + j)] == 0) pos[transposeIndex(i)]++;
                    else if (cond[transposeIndex(i + j)] == 2) count++;
                }
                    if (cond[transposeIndex(i)] == 2) count++;
                    pos[transposeIndex(i)] = pos[transposeIndex(i)] + (count / 2);
                    break;
            }
        }
        return pos;
    }
    /**
     * Assigns each 2-marked tile its merge role for a left swipe. Row 2, 2, 2, 2 gives -1, 1, -1,
     * 1: in each pair the left tile is removed and the right one doubles while sliding into its
     * place. Row 2, 2, 2, empty has an odd count of 3 and gives -1, 1, 0, 0, so the third 2 only
     * moves.
     */
    private int[] getPlusRemoveL(int[] cond){

        int[] equalNum = getEqNumRow(cond);
        int[] posts= new int[16];

        for (int i = 0; i < 16; i++){
            posts[i] = 0;
            if (cond[i] != 2) continue;
            switch (i % 4){
                case 0: posts[i] = -1;
                            break;
                case 1: if(cond[i - 1] == 2) posts[i] = 1;
                            else posts[i] = -1;
                            break;
                // With an even count, column 2 is removed if column 3 is marked, otherwise it
                // doubles; row 4, 2, 2, 4 gives column 1 removed and column 2 doubled. With an odd
                // count it doubles only when column 3 is marked: row 2, empty, 2, 2 gives -1, 0,
                // 1, 0, so column 2 merges with column 0 and column 3 stays a 2.
                case 2: if (equalNum[i / 4] % 2 == 0){
                            if(cond[i + 1] == 2) posts[i] = -1;
                            else posts[i] = 1;
                        }else { // It is odd
                            if (cond[i + 1] == 2) posts[i] = 1;
                        }
                            break;
                case 3: if (equalNum[i / 4] % 2 == 0) posts[i] = 1;
                            break;
            }
        }
        return posts;
    }

    /**
     * Right-swipe mirror of getPlusRemoveL. In each pair the right tile is removed and the left
     * one doubles as it slides in, and the parity checks move to columns 0 and 1.
     */
    private int[] getPlusRemoveR(int[] cond){
        int[] equalNum = getEqNumRow(cond);
        int[] posts= new int[16];

        for (int i = 0; i < 16; i++){
            posts[i] = 0;
            if (cond[i] != 2) continue;
            switch (i % 4){
                case 0: if (equalNum[i / 4] % 2 == 0) posts[i] = 1;
                            break;
                case 1: if (equalNum[i / 4] % 2 == 0) {
                                if(cond[i - 1] == 2) posts[i] = -1;
                                else posts[i] = 1;
                        }else { // It is odd
                            if(cond[i - 1] == 2) posts[i] = 1;
                        }
                            break;
                case 2: if(cond[i + 1] == 2) posts[i] = 1;
                        else posts[i] = -1;
                    break;
                case 3: posts[i] = -1;
                    break;
            }
        }
        return posts;
    }


    /**
     * Column version of getPlusRemoveL for an upward swipe: the upper tile of a pair is removed
     * and the lower one doubles, with equalNum[i / 4] as the count for column i / 4.
     */
    private int[] getPlusRemoveT(int[] cond){

        int[] equalNum = getEqNumCol(cond);
        int[] posts= new int[16];

        for (int i = 0; i < 16; i++){
            posts[transposeIndex(i)] = 0;
            if (cond[transposeIndex(i)] != 2) continue;
            switch (i % 4){
                case 0: posts[transposeIndex(i)] = - 1;
                    break;
                case 1: if(cond[transposeIndex(i - 1)] == 2) posts[transposeIndex(i)] = 1;
                        else posts[transposeIndex(i)] = -1;
                        break;
                case 2: if (equalNum[i / 4] % 2 == 0){
                            if(cond[transposeIndex(i + 1)] == 2) posts[transposeIndex(i)] = - 1;
                            else posts[transposeIndex(i)] = 1;
                        }else { // It is odd
                            if (cond[transposeIndex(i + 1)] == 2) posts[transposeIndex(i)] = 1;
                        }
                        break;
                case 3: if (equalNum[i / 4] % 2 == 0) posts[transposeIndex(i)] = 1;
                        break;
            }
        }
        return posts;
    }

    /**
     * Column version of getPlusRemoveR for a downward swipe: the lower tile of a pair is removed
     * and the upper one doubles.
     */
    private int[] getPlusRemoveB(int[] cond){
        int[] equalNum = getEqNumCol(cond);
        int[] posts= new int[16];

        for (int i = 0; i < 16; i++){
            posts[transposeIndex(i)] = 0;
            if (cond[transposeIndex(i)] != 2) continue;
            switch (i % 4){
                case 0: if (equalNum[i / 4] % 2 == 0) posts[transposeIndex(i)] = 1;
                    break;
                case 1: if (equalNum[i / 4] % 2 == 0) {
                            if(cond[transposeIndex(i - 1)] == 2) posts[transposeIndex(i)] = - 1;
                            else posts[transposeIndex(i)] = 1;
                        } else { // It is odd
                            if(cond[transposeIndex(i - 1)] == 2) posts[transposeIndex(i)] = 1;
                        }
                    break;
                case 2: if(cond[transposeIndex(i + 1)] == 2) posts[transposeIndex(i)] = 1;
                    else posts[transposeIndex(i)] =  - 1;
                    break;
                case 3: posts[transposeIndex(i)] =  - 1;
                    break;
            }
        }
        return posts;
    }

    /**
     * Turns a cell index into the resource id looked up by the name from e0.e(i, "tvid"). Every
     * tile view carries the id of the cell it sits in.
     */
    private int getResIdTvs(int i){
        String name = e0.e(i, "tvid");

        return getResources().getIdentifier(name, "id", getPackageName());
    }

    /**
     * Finds the tile view currently in cell i; this is meaningful only when lane[i] is true.
     */
    private AppCompatTextView getTvs(int i){
        AppCompatTextView tv = findViewById(getResIdTvs(i));
        return tv;
    }


    /**
     * Parses the tile's text, the decimal value set when the tile was built or merged.
     */
    private int getIntegerNumTvs(int i){
        return Integer.parseInt(getTvs(i).getText().toString());
    }

    private String getStringNumTvs(int i){
        return getTvs(i).getText().toString();
    }

    /**
     * Binds the views, opens the preferences, starts the timer and registers a Game2LayoutListener
     * built with this activity on rootLyt's layout pass. Ads load only when
     * Globals.getSubscription returns 0. No tiles are built or restored directly here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_game2);
        rootLyt = findViewById(R.id.rootLyt);
        middleLyt = findViewById(R.id.middleLyt);
        gameLyt = findViewById(R.id.gameLyt);
        btmLyt = findViewById(R.id.btmLyt);
        maxNmbrTv = findViewById(R.id.maxNmbrTv);
        scorePlusNowTv = findViewById(R.id.scorePlusNowTv);
        scorePlusRcrdTv = findViewById(R.id.scorePlusRcrdTv);
        moveNmbrTv = findViewById(R.id.moveNmbrTv);
        timerTv = findViewById(R.id.timerTv);
        preferences = getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        r = new Random();



        Chronometer chronometer = findViewById(R.id.chronometer);
        chronometer.setOnChronometerTickListener(this::updateTimerText);
        chronometer.start();

        rootLyt.getViewTreeObserver().addOnGlobalLayoutListener(
                new Game2LayoutListener(this));

        if (Globals.getSubscription(this) == 0){
            AdiveryNativeAdView adiveryNativeAdView = findViewById(R.id.native_ad_view);
            adiveryNativeAdView.setListener(new AdiveryNativeListener(adiveryNativeAdView,0));
            adiveryNativeAdView.loadAd("ADIVERY_NATIVE_PLACEMENT_ID");

            loadAd();
        }
    }

    /**
     * Shows the interstitial ad first if one is ready, then performs the normal back action.
     */
    @Override
    public void onBackPressed() {
        if (Adivery.isLoaded("ADIVERY_INTERSTITIAL_PLACEMENT_ID")) {
            Adivery.showAd("ADIVERY_INTERSTITIAL_PLACEMENT_ID");
        }
        super.onBackPressed();
    }

    private void loadAd() {
        Adivery.prepareInterstitialAd(this, "ADIVERY_INTERSTITIAL_PLACEMENT_ID");
    }

    /**
     * Reused by isViewInBounds on every touch check so that no objects are allocated per event.
     */
    private final Rect outRect = new Rect();
    private final int[] location = new int[2];

    /**
     * Offsets the view's drawing rect by its on-screen location so it can be compared with
     * MotionEvent's raw screen coordinates.
     */
    private boolean isViewInBounds(View view, int x, int y){
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);

        return outRect.contains(x, y);
    }

    /**
     * Turns a drag into at most one board move. The drag must begin in middleLyt or btmLyt, travel
     * more than 50 px on some axis, and stay near that axis, with the smaller offset under 75% of
     * the larger. dx = 120, dy = -40 gives 33%, so right() runs. dx = 80, dy = 70 gives 87%, so
     * nothing happens yet, though later move events of the same drag can still trigger. Events
     * always continue to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            xStartTch = (int) event.getRawX();
            yStartTch = (int) event.getRawY();

            isTchd = false;
            // The non-short-circuit | evaluates both bounds checks; the result is the same as with
            // ||.
            if (isViewInBounds(middleLyt, xStartTch, yStartTch) |
                    isViewInBounds(btmLyt, xStartTch, yStartTch)) {
                isTchd = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int xEndTch = (int) event.getRawX();
            int yEndTch = (int) event.getRawY();

            int differenceX = xEndTch - xStartTch;
            int differenceY = yEndTch - yStartTch;

            if ((Math.abs(differenceX) > 50 || (Math.abs(differenceY) > 50)) && isTchd) {

                // The divisor is never 0: in this branch |dx| exceeds |dy|, and in the other
                // branch |dy| must exceed 50.
                if (Math.abs(differenceX) > Math.abs(differenceY)) {

                    if (Math.abs(differenceY)*100/ Math.abs(differenceX) < 75){
                        if (differenceX > 0) {
                            right();
                        } else {
                            left();
                        }
                        isTchd = false;
                    }

                } else {

                    if (Math.abs(differenceX)*100/ Math.abs(differenceY) < 75){
                        // Screen y grows downward, so a negative dy is an upward drag.
                        if (differenceY < 0){ top();
                        } else { bottom(); }
                        isTchd = false;
                    }
                }
            }

        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the game-over dialog with the summary text. It cannot be cancelled, so the player must
     * choose close, new game or home.
     */
    private void showFullDialog(String cntntTvString) {
        // Game over dialog

        Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // Transparent window background so only the dialog layout's own shapes show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setContentView(R.layout.dialog_full);

        dialog.setCancelable(false);

        TextView cntntTv = dialog.findViewById(R.id.gameOverTv);
        cntntTv.setText(cntntTvString);

        // Close and home both clear gameStarted and finish the activity; new game dismisses the
        // dialog and resets the board in place.
        dialog.findViewById(R.id.full_close_btn).setOnClickListener(v -> Game2Activity.dismissAndExit(this, dialog, v));
        dialog.findViewById(R.id.full_new_btn).setOnClickListener(v -> Game2Activity.dismissAndNewGame(this, dialog, v));
        dialog.findViewById(R.id.full_home_btn).setOnClickListener(v -> Game2Activity.dismissAndExitHome(this, dialog, v));



        if (!dialog.isShowing()) dialog.show();
    }

    private static void closeDialog(Dialog dialog, View v){
        dialog.dismiss();
    }

    /**
     * Clears the saved gameStarted flag before finishing, so the stored game is no longer marked
     * as in progress.
     */
    private void exitFromFullDialog(Dialog dialog, View v){
        dialog.dismiss();
        preferences.edit().putBoolean("gameStarted", false).apply();
        finish();
    }

    public static void dismissAndExitHome(Game2Activity activity, Dialog dialog, View v){
        activity.exitHomeFromFullDialog(dialog, v);
    }
    private void exitHomeFromFullDialog(Dialog dialog, View v){
        dialog.dismiss();
        preferences.edit().putBoolean("gameStarted", false).apply();
        finish();
    }

    private void newGameFromFullDialog(Dialog dialog, View v){
        dialog.dismiss();
        newGame();
    }

    public static void dismissAndNewGame(Game2Activity activity, Dialog dialog, View v){
        activity.newGameFromFullDialog(dialog, v);
    }

    /**
     * Resets score, best tile and move count in fields, views and preferences, removes every tile
     * view, clears lane, spawns two tiles and saves the board before setting gameStarted. The
     * views are removed before lane is cleared because the removal loop relies on lane to know
     * which cells hold a view.
     */
    final void newGame(){

        // Restart scorePlusNow
        scorePlusNow = 0;
        preferences.edit().putInt("saved_score_plus_now", scorePlusNow).apply();
        scorePlusNowTv.setText(String.valueOf(scorePlusNow));

        // Restart maxNmber
        preferences.edit().putInt("saved_max_number", 2).apply();
        // The stored best goes back to 2 while the display shows 2048, the same floor getLastGame
        // applies.
        maxNmbrTv.setText("2048");
        maxNmbrTv.setBackgroundResource(R.drawable.shape_num2048);

        // Restart moveNmber
        moveNmbr = 0;
        preferences.edit().putInt("saved_move_number", moveNmbr).apply();
        String mvName = moveNmbr + getString(R.string.game2_act_movment);
        moveNmbrTv.setText(mvName);


        // Remove all textviews from gameLyt
        for (int i = 0; i < 16; i++){
            if (lane[i]) gameLyt.removeView(getTvs(i));
        }


        // Set all lane element as false

        setLaneFalse();

        // The two spawns cannot land on the same cell, since buildRandTv marks its cell in lane
        // before returning.
        buildRandTv();
        buildRandTv();
        saveNumbers();

        // Marks a game as in progress; the exit paths of the game-over dialog set this false.
        preferences.edit().putBoolean("gameStarted", true).apply();

    }

    private void setLaneFalse(){
        for (int i = 0; i < 16; i++){
            lane[i] = false;
        }
    }

    /**
     * Opens the game-over dialog only when all 16 cells are full and no cell is marked 2 in either
     * direction, meaning no swipe could merge. The count stops at the first empty cell, so it
     * reaches 16 only for a full board.
     */
    public final void checkEnd() {

        int count = 0;

        for (int i = 0; i < 16; i++)
            if(lane[i]) count++;
            else break;

        if (count == 16) {
            int[] rowCond = getRowCond(lane);
            int[] colCond = getColCond(lane);

            int eqNumInRow = 0;
            for (int i = 0; i < rowCond.length; i++)
                if (rowCond[i] == 2) {
                    eqNumInRow = 1;
                    break;
                }

            int eqNumInCol = 0;
            for (int i = 0; i < colCond.length; i++)
                if (colCond[i] == 2) {
                    eqNumInCol = 1;
                    break;
                }


            // Any equal neighbours in a row or column leave a possible move, so the game goes on.
            if (eqNumInRow != 0 | eqNumInCol != 0) return;


            // The summary is filled from the move count, score and best tile read back from
            // preferences, not from the fields.
            String cntntTvString = getResources().getString(R.string.full_dialog_message,

                    preferences.getInt("saved_move_number", 0),
                    preferences.getInt("saved_score_plus_now", 0),
                    preferences.getInt("saved_max_number", 2));

            showFullDialog(cntntTvString);

        }
    }

    /**
     * Asks whether to start a new game: yes dismisses the dialog and calls newGame, while close
     * and no only dismiss it.
     */
    public final void showNewDialog(){
        Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.dialog_new);

        dialog.findViewById(R.id.new_close_btn).setOnClickListener(v -> Game2Activity.dismissDialog(dialog, v));
        dialog.findViewById(R.id.new_yes_btn).setOnClickListener(v -> Game2Activity.dismissAndStartNewGame(this, dialog, v));
        dialog.findViewById(R.id.new_no_btn).setOnClickListener(v -> Game2Activity.dismissNewDialog(dialog, v));

        dialog.show();

    }


    private void newGameFromNewDialog(Dialog dialog, View v){
        dialog.dismiss();
        newGame();
    }

    private static void closeNewDialog(Dialog dialog, View v){
        dialog.dismiss();
    }
}
