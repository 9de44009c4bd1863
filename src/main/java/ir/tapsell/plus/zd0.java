package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.NavigateFragment;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;

import org.json.JSONException;

/**
 * NavigateFragment's card-stack listener. A card swiped right adds its user id to likes, any
 * other way to dislikes (comma-separated). When the last card is gone the next suggestions are
 * asked for with everything liked and disliked so far; from the second such round on, users
 * without a subscription get an interstitial ad first.
 */
public final class zd0 implements CardStackListener {
    public final NavigateFragment fragment;

    public zd0(NavigateFragment navigateFragment) {
        this.fragment = navigateFragment;
    }

    @Override
    public final void onCardDragging(Direction direction, float ratio) {
    }

    @Override
    public final void onCardSwiped(Direction direction) {
        NavigateFragment fragment = this.fragment;
        // The top position has already moved on to the next card.
        fragment.swipe_pos = fragment.cardStackLayoutManager.getTopPosition() - 1;
        try {
            String id = fragment.ja_users.getString(fragment.swipe_pos);
            if (direction == Direction.Right) {
                fragment.likes = fragment.likes.isEmpty() ? id : fragment.likes + "," + id;
            } else {
                fragment.dislikes = fragment.dislikes.isEmpty() ? id : fragment.dislikes + "," + id;
            }
        } catch (JSONException ignored) {
        }
        if (fragment.swipe_pos >= fragment.ja_users.length() - 1) {
            if (Globals.getSubscription(fragment.requireActivity()) == 0) {
                if (fragment.oneCycld) {
                    fragment.ShowInterstitilAd();
                } else {
                    fragment.oneCycld = true;
                    fragment.LoadInterstitilAd();
                }
            }
            fragment.GetSuggests(fragment.user, fragment.likes, fragment.dislikes);
        }
    }

    @Override
    public final void onCardRewound() {
    }

    @Override
    public final void onCardCanceled() {
    }

    @Override
    public final void onCardAppeared(View view, int position) {
    }

    @Override
    public final void onCardDisappeared(View view, int position) {
    }
}
