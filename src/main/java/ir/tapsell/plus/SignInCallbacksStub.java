/*
 * Receives binder transactions for the ISignInCallbacks interface and routes their results to one
 * ResultHolder. dispatchTransaction reads the Status from the incoming parcel and calls
 * onRevokeResult or onSignInResult. The kind fixed at construction decides which of the two
 * accepts the result: kind 0 accepts revoke results and kind 1 accepts sign-in results. The other
 * method throws.
 */
package ir.tapsell.plus;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInCallbacksStub extends BaseBinder implements SignInCallbacks {
    public final int kind;
    public final ResultHolder callback;

    public SignInCallbacksStub(ResultHolder target, int i) {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 1);
        this.kind = i;
        this.callback = target;
    }

    // Transaction codes 101 to 103 map to the sign-in callback methods.
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 101) {
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, GoogleSignInAccount.CREATOR);
            Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            ParcelReader.ensureConsumed(parcel);
            // Code 101 reads the account and the status, then throws; this stub hands that
            // callback to no method.
            throw new UnsupportedOperationException();
        } else if (i == 102) {
            Status status2 = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            ParcelReader.ensureConsumed(parcel);
            onRevokeResult(status2);
            // Writes the no-exception header into the reply so the caller reads the call as
            // successful.
            parcel2.writeNoException();
            return true;
        } else if (i != 103) {
            return false;
        } else {
            Status status3 = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            ParcelReader.ensureConsumed(parcel);
            onSignInResult(status3);
            parcel2.writeNoException();
            return true;
        }
    }

    @Override
    public void onRevokeResult(Status status) {
        // Only kind 0 takes revoke results. For example, a stub built with kind 1 that receives
        // code 102 throws UnsupportedOperationException.
        switch (this.kind) {
            case 0:
                this.callback.setResult(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onSignInResult(Status status) {
        switch (this.kind) {
            case 1:
                this.callback.setResult(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
