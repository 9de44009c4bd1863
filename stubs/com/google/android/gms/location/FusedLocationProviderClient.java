// Stand-in for Play Services' FusedLocationProviderClient (com.google.android.gms.location, not
// served here). There is no fix (getLastLocation succeeds with null) unless a run hands one in
// through setLastLocation.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private static Location lastLocation;

    FusedLocationProviderClient() {
    }

    /** Set by a run or a test: the fix every client reports from then on (null: no fix). */
    public static void setLastLocation(Location location) {
        lastLocation = location;
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(lastLocation);
    }
}
