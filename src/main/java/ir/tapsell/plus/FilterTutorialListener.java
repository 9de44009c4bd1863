package ir.tapsell.plus;

import androidx.fragment.app.Fragment;

import com.ralvato.bodochat.MainActivity;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Filter-button tutorial listener. Kind 0 is NavigateFragment's and kind 1 SearchFragment's; for
 * both, closing the tutorial goes on to the location request, as the screens do when the tutorial
 * was already shown.
 */
public final class FilterTutorialListener implements IShowcaseListener {
    public final int kind;
    public final Fragment fragment;

    public FilterTutorialListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
    }

    @Override
    public final void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        // Both kinds do the same. The fragment may be gone by the time the tutorial is closed.
        if (this.fragment.isAdded()) {
            ((MainActivity) this.fragment.requireActivity()).StartRequestLocation(false);
        }
    }
}
