/*
 * Adapts a ContactListActivity to three callback interfaces: a pull-to-refresh gesture, a string
 * result and a failure. Each one is forwarded to a static method of the activity, with the stored
 * activity as the first argument.
 */
package ir.tapsell.plus;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvato.bodochat.ContactListActivity;

public final class ContactListListener implements SwipeRefreshLayout.OnRefreshListener, ResponseHandler, ErrorHandler {
    /**
     * This reference lives as long as the listener, so the activity stays reachable while this
     * listener is registered anywhere.
     */
    public final ContactListActivity activity;

    public ContactListListener(ContactListActivity contactListActivity) {
        this.activity = contactListActivity;
    }

    @Override
    public final void onTextChanged(String str) {
        ContactListActivity.onContactsLoaded(this.activity, str);
    }

    @Override
    public final void onContactSelected(FailureInfo th) {
        ContactListActivity.onRefreshFailed(this.activity, th);
    }

    @Override
    public final void onRefresh() {
        ContactListActivity.onCreateLoad(this.activity);
    }
}
