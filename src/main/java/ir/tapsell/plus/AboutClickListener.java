package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.AboutFragment;

/**
 * Buttons of the about page: kind 0 writes an email, any other kind closes the page.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutFragment fragment;
    public final int kind;

    public AboutClickListener(AboutFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AboutFragment.onSendEmailClick(this.fragment, view);
                return;
            default:
                AboutFragment.onCloseClick(this.fragment, view);
                return;
        }
    }
}
