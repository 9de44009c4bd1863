/*
 * Forwards a view click to one of GroupActivity's static lambda$AddListenners methods, passing the
 * activity and the clicked view. The target method is chosen by the actionId fixed at
 * construction, so each instance handles exactly one action.
 */
package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.GroupActivity;

public final class GroupActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public final GroupActivity activity;

    public GroupActivityClickListener(GroupActivity groupActivity, int actionId) {
        this.actionId = actionId;
        this.activity = groupActivity;
    }

    @Override
    public final void onClick(View view) {
        // Ids do not match method suffixes in order: 0 runs lambda 4, 3 runs lambda 2 and 6 runs
        // lambda 0. Any id outside 0 to 8, for example 9 or -1, runs lambda 11.
        switch (this.actionId) {
            case 0:
                GroupActivity.lambda$AddListenners$4(this.activity, view);
                return;
            case 1:
                GroupActivity.lambda$AddListenners$3(this.activity, view);
                return;
            case 2:
                GroupActivity.lambda$AddListenners$7(this.activity, view);
                return;
            case 3:
                GroupActivity.lambda$AddListenners$2(this.activity, view);
                return;
            case 4:
                GroupActivity.lambda$AddListenners$5(this.activity, view);
                return;
            case 5:
                GroupActivity.lambda$AddListenners$9(this.activity, view);
                return;
            case 6:
                GroupActivity.lambda$AddListenners$0(this.activity, view);
                return;
            case 7:
                GroupActivity.lambda$AddListenners$1(this.activity, view);
                return;
            case 8:
                GroupActivity.lambda$AddListenners$10(this.activity, view);
                return;
            default:
                GroupActivity.lambda$AddListenners$11(this.activity, view);
                return;
        }
    }
}
