/*
 * Single click-listener class for ProfileActivity. Each instance stores the activity and a click
 * id fixed at construction. onClick passes the activity and the clicked view to the static handler
 * that the id selects: ids 0 to 15 map to onViewClick0 through onViewClick15, and every other id
 * goes to onViewClickDefault.
 */
package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.ProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final int clickId;

    /**
     * The id is the only link between the view a listener is attached to and the handler it runs.
     * Nothing checks it, so any id outside 0 to 15, negative ones included, runs
     * onViewClickDefault instead of failing.
     */
    public ProfileClickListener(ProfileActivity activity, int i) {
        this.clickId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (clickId) {
            case 0:
                ProfileActivity.onViewClick0(activity, v);
                break;
            case 1:
                ProfileActivity.onViewClick1(activity, v);
                break;
            case 2:
                ProfileActivity.onViewClick2(activity, v);
                break;
            case 3:
                ProfileActivity.onViewClick3(activity, v);
                break;
            case 4:
                ProfileActivity.onViewClick4(activity, v);
                break;
            case 5:
                ProfileActivity.onViewClick5(activity, v);
                break;
            case 6:
                ProfileActivity.onViewClick6(activity, v);
                break;
            case 7:
                ProfileActivity.onViewClick7(activity, v);
                break;
            case 8:
                ProfileActivity.onViewClick8(activity, v);
                break;
            case 9:
                ProfileActivity.onViewClick9(activity, v);
                break;
            case 10:
                ProfileActivity.onViewClick10(activity, v);
                break;
            case 11:
                ProfileActivity.onViewClick11(activity, v);
                break;
            case 12:
                ProfileActivity.onViewClick12(activity, v);
                break;
            case 13:
                ProfileActivity.onViewClick13(activity, v);
                break;
            case 14:
                ProfileActivity.onViewClick14(activity, v);
                break;
            case 15:
                ProfileActivity.onViewClick15(activity, v);
                break;
            // Handling a new view needs both a new case here and a matching id where the listener
            // is constructed.
            default:
                ProfileActivity.onViewClickDefault(activity, v);
                break;
        }
    }
}
