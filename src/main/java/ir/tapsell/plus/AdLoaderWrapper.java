/*
 * A final concrete subclass of BaseAdLoader that adds no behavior and hands its five constructor
 * arguments straight to the superclass.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;

public final class AdLoaderWrapper extends BaseAdLoader {
    public AdLoaderWrapper(Context context, Activity activity,
                           LoaderSettings settings, LoaderCallbacks callbacks, AdLoadManager manager) {
        super(context, activity, settings, callbacks, manager);
    }
}
