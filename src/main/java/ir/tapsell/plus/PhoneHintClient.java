/*
 * Client for a Google Play services identity API that creates a random nonce on construction and
 * reads a phone number from a result Intent. getPhoneNumberFromIntent first rebuilds a Status from
 * the intent's "status" byte-array extra. A null intent, a missing status, a positive status code
 * or a missing number each end in a StatusException; otherwise the "phone_number_hint_result"
 * extra is returned.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class PhoneHintClient extends ApiClient {
    public static final ApiDescriptor API;
    public final String nonce;

    static {
        OrientationStrategy orientationStrategy = new OrientationStrategy(8);
        API = new ApiDescriptor("Auth.Api.Identity.SignIn.API", new SignInScope(4), orientationStrategy);
    }

    public PhoneHintClient(Activity activity, IdentityOptions options) {
        super(activity, activity, API, options, ClientSettings.DEFAULT);
        // Sixteen random bytes, or 128 bits, encode to a 22-character nonce once padding is
        // dropped.
        byte[] data = new byte[16];
        RandomSource.random.nextBytes(data);
        // URL-safe, no padding, no line wrap
        this.nonce = Base64.encodeToString(data, 11);
    }

    public final String getPhoneNumberFromIntent(Intent intent) throws StatusException {
        if (intent != null) {
            // The Status is carried as a marshalled byte-array extra
            Parcelable.Creator<Status> creator = Status.CREATOR;
            byte[] statusBytes = intent.getByteArrayExtra("status");
            SafeParcelable parcelable;
            if (statusBytes == null) {
                parcelable = null;
            } else {
                TrackerFactory.checkNotNull(creator);
                Parcel parcel = Parcel.obtain();
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before the creator reads.
                parcel.unmarshall(statusBytes, 0, statusBytes.length);
                parcel.setDataPosition(0);
                parcelable = creator.createFromParcel(parcel);
                // The parcel is recycled only after the Status has been built from it.
                parcel.recycle();
            }
            Status status = (Status) parcelable;
            if (status != null) {
                int i = status.a;
                // Codes above zero are failures and are thrown with the status itself; zero or
                // negative codes go on to the number lookup.
                if (i > 0) {
                    throw new StatusException(status);
                }
                String line1Number = intent.getStringExtra("phone_number_hint_result");
                if (line1Number != null) {
                    return line1Number;
                }
                // Even a status that passed still fails when the intent carries no number.
                throw new StatusException(Status.g);
            } else {
                throw new StatusException(Status.i);
            }
        } else {
            throw new StatusException(Status.g);
        }
    }
}
