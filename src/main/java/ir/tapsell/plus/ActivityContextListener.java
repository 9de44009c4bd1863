/*
 * Forwards a context-available event to a static hook picked by the kind given at construction:
 * kind 0 calls ComponentActivity.b with the owner, and any other kind calls FragmentActivity.g.
 */
package ir.tapsell.plus;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity owner;

    public ActivityContextListener(ComponentActivity activity, int i) {
        this.kind = i;
        owner = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            case 0:
                ComponentActivity.b(owner, context);
                break;
            default:
                // Any nonzero kind requires the owner to be a FragmentActivity, or this cast
                // throws ClassCastException.
                FragmentActivity.g((FragmentActivity) owner, context);
                break;
        }
    }
}
