/*
 * Layout-change listener that forwards each callback, with all nine arguments unchanged, to one of
 * two static handlers selected by type. Type 0 sends it to CarouselLayoutManager.b, casting the
 * target to CarouselLayoutManager. Any other type sends it to PlayerControlView.a, so the target
 * must then be a PlayerControlView or the cast fails.
 */
package ir.tapsell.plus;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final int type;

    public final  Object target;

    public LayoutChangeDispatcher(Object obj,int i) {

        this.type=i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


        switch (this.type) {
            case 0:
                CarouselLayoutManager.b((CarouselLayoutManager) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                
                 return;


        }


        PlayerControlView.a((PlayerControlView) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);


    }
}
