/*
 * Wraps a context so that the inherited base is always the application context, while the context
 * last passed to setBaseContext serves system services and, if it is an Activity, launches
 * activities. getSystemService and startActivity read fields that only setBaseContext assigns, so
 * it must run before either.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

public final class ActivityContextWrapper extends MutableContextWrapper {
    public Context appContext;
    public Context baseContext;
    public Activity activity;

    public ActivityContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        return this.baseContext.getSystemService(name);
    }

    @Override
    public void setBaseContext(Context baseContext) {
        this.appContext = baseContext.getApplicationContext();
        Activity activity = null;
        if (baseContext instanceof Activity) {
            activity = (Activity) baseContext;
        }
        this.activity = activity;
        this.baseContext = baseContext;
        super.setBaseContext(appContext);
    }

    @Override
    public void startActivity(Intent intent) {
        if (this.activity != null) {
            this.activity.startActivity(intent);
        } else {
            // setFlags replaces any flags the caller already put on the intent rather than adding
            // to them; this branch runs when the last base context was not an Activity.
            intent.setFlags(268435456);
            this.appContext.startActivity(intent);
        }
    }
}
