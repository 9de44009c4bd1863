/*
 * Client side of a Binder interface for mediation ad-adapter events. Each callback obtains a
 * Parcel from the base proxy, writes its arguments, and sends the parcel as one transaction with a
 * fixed code. The codes and the write order must match what the receiving side reads, or the call
 * will be misread there.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbxc;

/** @noinspection ALL*/
public final class MediationAdapterListenerProxy extends BinderProxy2 implements MediationAdapterListener {

    /** @noinspection unused*/
    public MediationAdapterListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public final void onAdLoaded() {
        // Callbacks with no arguments send an empty parcel, so only the transaction code tells
        // them apart.
        Parcel _data = obtainData();
        sendTransaction(_data, 13);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        throw null;
    }

    /** @noinspection unused*/
    @Override
    public final void onAdEvent(int code, String message) {
        Parcel _data = obtainData();
        // code is written before message, and the receiver must read them in that order.
        _data.writeInt(code);
        _data.writeString(message);
        sendTransaction(_data, 22);
    }

    @Override
    public final void onAppEvent(String name, String data) {
        Parcel _data = obtainData();
        // name precedes data in the parcel.
        _data.writeString(name);
        _data.writeString(data);
        sendTransaction(_data, 9);
    }

    @Override
    public final void onAdMetadataLoaded(zze info) {
        Parcel _data = obtainData();
        // The info object is handed to ParcelUtils.writeParcelable, which decides how it is
        // flattened into the parcel.
        ParcelUtils.writeParcelable(_data, info);
        sendTransaction(_data, 23);
    }

    /** @noinspection unused*/
    @Override
    public final void onRewardedVideoLoaded(zzbxc reward) {
        throw null;
    }

    @Override
    public final void onAdError(int code) {
        Parcel _data = obtainData();
        _data.writeInt(code);
        sendTransaction(_data, 3);
    }

    @Override
    public final void onAdOpened() {
        Parcel _data = obtainData();
        sendTransaction(_data, 15);
    }

    @Override
    public final void onAdFailed(String message) {
        Parcel _data = obtainData();
        _data.writeString(message);
        sendTransaction(_data, 21);
    }

    @Override
    public final void onAdLoadedWithInfo(zze info) {
        Parcel _data = obtainData();
        ParcelUtils.writeParcelable(_data, info);
        sendTransaction(_data, 24);
    }

    @Override
    public final void onAdPayload(AdEventData adEventData) {
        Parcel _data = obtainData();
        // Arguments of this kind go through ParcelUtils.writeBinder instead of writeParcelable.
        ParcelUtils.writeBinder(_data, adEventData);
        sendTransaction(_data, 16);
    }

    @Override
    public final void onRewarded(AdResponseInfo adResponseInfo, String str) {
        Parcel _data = obtainData();
        // The binder argument comes first and the string after it.
        ParcelUtils.writeBinder(_data, adResponseInfo);
        _data.writeString(str);
        sendTransaction(_data, 10);
    }

    @Override
    public final void onAdClicked() {
        Parcel _data = obtainData();
        sendTransaction(_data, 1);
    }

    @Override
    public final void onAdImpression() {
        Parcel _data = obtainData();
        sendTransaction(_data, 2);
    }

    @Override
    public final void onAdClosedFull() {
        Parcel _data = obtainData();
        sendTransaction(_data, 8);
    }

    @Override
    public final void onAdShown() {
        Parcel _data = obtainData();
        sendTransaction(_data, 4);
    }

    @Override
    public final void onAdDismissed() {
        Parcel _data = obtainData();
        sendTransaction(_data, 6);
    }

    @Override
    public final void onAdPaused() {
        Parcel _data = obtainData();
        sendTransaction(_data, 5);
    }

    @Override
    public final void onVideoStart() {
        Parcel _data = obtainData();
        sendTransaction(_data, 18);
    }

    @Override
    public final void onVideoEnd() {
        Parcel _data = obtainData();
        sendTransaction(_data, 11);
    }

    @Override
    public final void onUserEarnedReward() {
        Parcel _data = obtainData();
        sendTransaction(_data, 20);
    }
}
