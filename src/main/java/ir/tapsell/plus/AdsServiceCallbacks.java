/*
 * Binder interface with fifteen methods. One returns a boolean and the rest return nothing. Their
 * parameters are request and result codes with an intent, permission arrays with results, bundles,
 * a wrapped object, or nothing at all.
 */
package ir.tapsell.plus;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

public interface AdsServiceCallbacks extends IInterface {

    boolean zzH();

    void zzh(int requestCode, int resultCode, Intent data);

    void zzi();

    void zzk(WrappedObject wrapper);

    void zzl(Bundle bundle);

    void zzm();

    void zzo();

    void zzp(int requestCode, String[] permissions, int[] results);

    void zzq();

    void zzr();

    void zzs(Bundle bundle);

    void zzt();

    void zzu();

    void zzv();

    void zzx();
}
