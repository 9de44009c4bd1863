/*
 * Drawable constant state that lets the platform create new GifDrawable instances around one
 * holder of a GifDecoderState.
 */
package ir.tapsell.plus;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GifConstantState
extends Drawable.ConstantState {
    public final GifDecoderState gifState;

    public GifConstantState(GifDecoderState gifDecoderState) {
        this.gifState = gifDecoderState;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        // Resources are ignored; both overloads build a GifDrawable around this same state object.
        return new GifDrawable(this);
    }

    @Override
    public final Drawable newDrawable() {
        return new GifDrawable(this);
    }
}
