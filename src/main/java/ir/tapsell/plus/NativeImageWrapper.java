/*
 * Snapshots a native ad image's drawable, URI, scale, width and height from a NativeAdDelegate
 * once, in the constructor, so the getters just return stored fields. Each remote read has its own
 * try block. A RemoteException on one property is logged and leaves only that field at its
 * fallback. The fallbacks are null for drawable and uri, 1.0 for scale, and -1 for width and
 * height.
 */
package ir.tapsell.plus;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;

public final class NativeImageWrapper extends NativeAd.Image {
    public final Drawable drawable;
    public final int height;
    public final NativeAdDelegate nativeImage;
    public final double scale;
    public final Uri uri;
    public final int width;

    public NativeImageWrapper(NativeAdDelegate nativeAdDelegate) {
        this.nativeImage = nativeAdDelegate;
        Drawable drawable = null;
        try {
            WrappedObject wrappedDrawable = nativeAdDelegate.zzf();
            if (wrappedDrawable != null) {
                // The delegate returns a wrapped object, which is unwrapped and cast to Drawable;
                // a null wrapper leaves drawable null.
                drawable = (Drawable) WrappedObjects.unwrap(wrappedDrawable);
            }
        } catch (RemoteException e) {
            AppLog.zzh("", e);
        }
        this.drawable = drawable;
        Uri uri = null;
        try {
            uri = this.nativeImage.zze();
        } catch (RemoteException e) {
            AppLog.zzh("", e);
        }
        this.uri = uri;
        double d = 1.0d;
        try {
            d = this.nativeImage.zzb();
        } catch (RemoteException e) {
            AppLog.zzh("", e);
        }
        this.scale = d;
        int height = -1;
        int width = -1;
        try {
            width = this.nativeImage.zzd();
        } catch (RemoteException e) {
            AppLog.zzh("", e);
        }
        this.width = width;
        try {
            height = this.nativeImage.zzc();
        } catch (RemoteException e) {
            AppLog.zzh("", e);
        }
        this.height = height;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public final double getScale() {
        return this.scale;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public final Uri getUri() {
        return this.uri;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public final int zza() {
        return this.height;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public final int zzb() {
        return this.width;
    }
}
