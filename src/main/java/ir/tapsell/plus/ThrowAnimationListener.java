package ir.tapsell.plus;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.ralvato.bodochat.GameActivity;

/**
 * End of GameActivity's throw animation: the point lands at the bottom of the turning board. A
 * landing closer than teta degrees to any pin already on the board fails the level; otherwise it
 * stays as a new red pin, and the last point wins the level (the stored level goes up by one).
 * Either end stops the board and blinks the center label, whose end shows the dialog
 * (DialogAnimatorListener kind 0 fail, 1 win).
 */
public final class ThrowAnimationListener implements Animation.AnimationListener {

    public final GameActivity host;

    public ThrowAnimationListener(GameActivity host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        GameActivity act = this.host;
        // centerView's parent is the board; the bottom of the screen (180 degrees) is, in the
        // board's own turned frame, 180 minus its rotation.
        float rotation = ((View) act.centerView.getParent()).getRotation();
        float angle = ((180 - rotation) % 360 + 360) % 360;
        boolean hit = false;
        for (float pin : act.fuldRad) {
            float diff = Math.abs(((angle - pin) % 360 + 540) % 360 - 180);
            if (diff < act.teta) {
                hit = true;
                break;
            }
        }
        act.addSozan(angle, 1);
        act.fuldRad.add(angle);
        if (hit) {
            endLevel(0);
            return;
        }
        act.pcnt--;
        act.point.setText(String.valueOf(act.pcnt));
        if (act.pcnt <= 0) {
            act.preferences.edit().putInt("level", act.preferences.getInt("level", 0) + 1).apply();
            endLevel(1);
            return;
        }
        act.canTch = true;
    }

    private void endLevel(int kind) {
        GameActivity act = this.host;
        act.mainAnimator.cancel();
        act.mainAnimator2.cancel();
        ObjectAnimator blink = ObjectAnimator.ofFloat(act.centerView, "alpha", 1f, 0.2f, 1f);
        blink.setDuration(600);
        blink.addListener(new DialogAnimatorListener(this, kind));
        blink.start();
    }
}
