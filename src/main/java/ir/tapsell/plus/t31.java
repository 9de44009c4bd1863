package ir.tapsell.plus;

import com.android.volley.Response;

import com.ralvato.bodochat.UserFragment;

/**
 * One object serves the user tab's billing callbacks (setup finished, inventory loaded, purchase
 * finished) and the reply to its basic-info request.
 */
public final class t31 implements OperationResultListener, n00, l00, Response.Listener<String> {
    public final UserFragment fragment;

    public t31(UserFragment fragment) {
        this.fragment = fragment;
    }

    /** Billing setup finished. */
    @Override
    public final void a(p00 result) {
        UserFragment.onInventoryResultStatic(this.fragment, result);
    }

    /** Inventory loaded. */
    @Override
    public final void a(p00 result, g20 inventory) {
        UserFragment.onPenaltyInventoryLoadedStatic(this.fragment, result, inventory);
    }

    /** Purchase finished. */
    @Override
    public final void a(p00 result, ll0 purchase) {
        UserFragment.onPurchaseFinishedStatic(this.fragment, result, purchase);
    }

    @Override
    public final void onResponse(String response) {
        UserFragment.onBasicInfoResponseStatic(this.fragment, response);
    }
}
