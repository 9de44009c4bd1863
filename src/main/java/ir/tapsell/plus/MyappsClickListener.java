/*
 * One listener class serves seven views of MyappsActivity. The selector fixed at construction
 * picks which static handler receives the activity and the clicked view, so each view gets its own
 * instance.
 */
package ir.tapsell.plus;

import android.view.View;

import com.ralvato.bodochat.MyappsActivity;

public final class MyappsClickListener implements View.OnClickListener {

    public final MyappsActivity activity;
    public final int selector;
    public MyappsClickListener(MyappsActivity activity, int selector)
    {
        this.selector=selector;
        this.activity=activity;


    }
    @Override
    public final void onClick(View v) {
        // Selectors 0 to 5 map to the first through sixth handlers; any other value, including 6,
        // 7 or a negative number, goes to the seventh.
        switch (selector) {
            case 0:
                MyappsActivity.onFirstViewClick(this.activity, v);
                return;
            case 1:
                MyappsActivity.onSecondViewClick(this.activity, v);
                return;
            case 2:
                MyappsActivity.onThirdViewClick(this.activity, v);
                return;
            case 3:
                MyappsActivity.onFourthViewClick(this.activity, v);
                return;
            case 4:
                MyappsActivity.onFifthViewClick(this.activity, v);
                return;
            case 5:
                MyappsActivity.onSixthViewClick(this.activity, v);
                return;
            default:
                MyappsActivity.onSeventhViewClick(this.activity, v);
                return;
        }
    }
}
