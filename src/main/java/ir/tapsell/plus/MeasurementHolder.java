/*
 * Holds an app context and a measurement manager. The manager starts out null, because the
 * constructor sets only the context.
 */
package ir.tapsell.plus;

import android.content.Context;

import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures;

public final class MeasurementHolder {

    public final Context context;

    public MeasurementManagerFutures measurementManager;

    public MeasurementHolder(Context context) {
        this.context = context;
    }
}
