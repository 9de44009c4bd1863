// Stand-in for the app's (shrunk) copy of the Myket in-app billing helper, IabHelper (Myket is not
// served by any registry and no store runs here). Setup always succeeds (the app only makes a
// helper once the store package is found), the inventory is always empty, and a purchase flow ends
// unpaid (user cancelled). No key is made and no signature is checked.
// Every listener is called at once, on the caller's thread.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class o00 {

    static final int RESULT_OK = 0;
    static final int RESULT_ITEM_NOT_OWNED = 8;
    static final int RESULT_USER_CANCELLED = -1005;

    public o00(Context context) {
    }

    /** startSetup */
    public void m(OperationResultListener listener) {
        listener.a(new p00(RESULT_OK));
    }

    /** launchPurchaseFlow */
    public void h(Activity activity, String sku, int requestCode, l00 listener, String payload) {
        listener.a(new p00(RESULT_USER_CANCELLED), null);
    }

    /** handleActivityResult: the stand-in starts no store screen, so no result is its own. */
    public boolean g(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** consumeAsync */
    public void d(ll0 purchase, k00 listener) {
        listener.a(new p00(RESULT_ITEM_NOT_OWNED), purchase);
    }

    /** queryInventoryAsync */
    public void j(n00 listener) {
        listener.a(new p00(RESULT_OK), new g20());
    }

    /** dispose */
    public void e() {
    }
}
