/*
 * Adapts an AttributionInfo to NativeAd.AdChoicesInfo by reading its text and images once in the
 * constructor and serving the stored results from the getters. RemoteExceptions are logged rather
 * than thrown, leaving the text empty or the image list holding whatever was added before the
 * failure.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdChoicesInfo extends NativeAd.AdChoicesInfo {
    public final ArrayList images;
    public final String text;

    public NativeAdChoicesInfo(AttributionInfo attributionInfo) {
        String choicesText;
        this.images = new ArrayList();
        try {
            choicesText = attributionInfo.getText();
        } catch (RemoteException e) {
            AppLog.logException("", e);
            // On a RemoteException the text falls back to an empty string.
            choicesText = "";
        }
        this.text = choicesText;
        try {
            for (Object object : attributionInfo.getImages()) {
                NativeAdDelegate delegate = null;
                // Elements that are not IBinder instances are skipped.
                if (object instanceof IBinder) {
                    IBinder iBinder = (IBinder) object;
                    // A local interface that already is a NativeAdDelegate is used directly;
                    // otherwise a NativeAdImageProxy wraps the binder.
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                    if (localInterface instanceof NativeAdDelegate) {
                        delegate = (NativeAdDelegate) localInterface;
                    } else {
                        delegate = new NativeAdImageProxy(iBinder);
                    }
                }
                if (delegate != null) {
                    this.images.add(new NativeImageWrapper(delegate));
                }
            }
        } catch (RemoteException e2) {
            // The exception ends the loop. If getImages() itself threw, the list stays empty.
            AppLog.logException("", e2);
        }
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.AdChoicesInfo
    public final List getImages() {
        // Returns the internal list itself rather than a copy.
        return this.images;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.AdChoicesInfo
    public final CharSequence getText() {
        return this.text;
    }
}
