/*
 * Routes a view click to one of two static preroll-ad handlers and passes them the stored ad and
 * the clicked view.
 */
package ir.tapsell.plus;

import android.view.View;

import ir.tapsell.sdk.preroll.TapsellPrerollAd;

public final class PrerollClickListener implements View.OnClickListener {
    public final int mode;
    public final TapsellPrerollAd ad;

    public PrerollClickListener(TapsellPrerollAd tapsellPrerollAd, int mode) {
        this.mode = mode;
        this.ad = tapsellPrerollAd;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 calls b and any other mode calls d, so one class backs two distinct click
        // actions.
        switch (this.mode) {
            case 0:
                TapsellPrerollAd.b(this.ad, view);
                return;
            default:
                TapsellPrerollAd.d(this.ad, view);
                return;
        }
    }
}
