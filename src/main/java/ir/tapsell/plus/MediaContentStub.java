/*
 * Binder stub that serves media-content queries for a native ad. onTransact maps transaction codes
 * 2 to 10 onto the getters and setters here and writes each result into the reply parcel. Answers
 * come from the wrapped NativeAdAssets: stored aspect ratio, video controller, image list and
 * video host. A main image set through transaction 3 or setMainImage overrides the delegate's
 * first image. Most answers are gated by feature flags read from zzba.zzc(), and with the flags
 * off they fall back to 0, null or false.
 */
package ir.tapsell.plus;

import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public final class MediaContentStub extends RemoteBinder implements MediaContentApi {
    /**
     * Written by transaction 3 and setMainImage and read without locking; when non-null it is
     * preferred over the delegate's first image.
     */
    public NativeDrawableHolder image;
    public final NativeAdAssets delegate;

    public MediaContentStub(NativeAdAssets delegate) {
        super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
        this.delegate = delegate;
    }

    /**
     * Unwraps the holder to a Drawable and divides intrinsic width by height, so 300x200 gives
     * 1.5. A null holder or drawable, or either size of -1, returns 0. A height of 0 is not
     * guarded, so the float division yields infinity, or NaN when the width is also 0.
     */
    public static float calculateAspectRatio(NativeDrawableHolder drawable) {
        if (drawable != null) {
            Drawable realDrawable = (Drawable) DynamicWrapper.unwrap(drawable);
            if (realDrawable != null && realDrawable.getIntrinsicWidth() != -1 && realDrawable.getIntrinsicHeight() != -1) {
                return ((float) realDrawable.getIntrinsicWidth()) / ((float) realDrawable.getIntrinsicHeight());
            }
        }
        return 0.0f;
    }

    @Override
    public final boolean onTransact(int transactionId, Parcel data, Parcel reply) {
        // Each case computes its value before writing the no-exception header, then the payload;
        // unknown codes return false to report the transaction as not handled.
        switch (transactionId) {
            case 2: {
                float ratio = getAspectRatio();
                reply.writeNoException();
                reply.writeFloat(ratio);
                return true;
            }
            case 3: {
                NativeDrawableHolder setImage = DynamicWrapper.fromBinder(data.readStrongBinder());
                // The parcel check runs before the field is assigned, so it completes before any
                // state changes.
                BinderHelper.enforceNoDataAvail(data);
                this.image = setImage;
                reply.writeNoException();
                return true;
            }
            case 4: {
                NativeDrawableHolder image = getMainImage();
                reply.writeNoException();
                BinderHelper.writeStrongInterface(reply, image);
                return true;
            }
            case 5: {
                float duration = getDuration();
                reply.writeNoException();
                reply.writeFloat(duration);
                return true;
            }
            case 6: {
                float currentTime = getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                return true;
            }
            case 7: {
                zzdq videoController = getVideoController();
                reply.writeNoException();
                BinderHelper.writeStrongInterface(reply, videoController);
                return true;
            }
            case 8: {
                boolean hasVideoController = hasVideoController();
                reply.writeNoException();
                ClassLoader loader = BinderHelper.classLoader;
                // Booleans travel over the parcel as int 1 or 0.
                reply.writeInt(hasVideoController ? 1 : 0);
                return true;
            }
            case 9: {
                MediaContentChangedListener listener;
                IBinder readStrongBinder = data.readStrongBinder();
                // A null binder clears the listener. Otherwise, a same-process implementation
                // found by queryLocalInterface is used directly, and any other binder is wrapped
                // in a MediaContentChangedListener proxy.
                if (readStrongBinder == null) {
                    listener = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                    listener = queryLocalInterface instanceof MediaContentChangedListener ? (MediaContentChangedListener) queryLocalInterface : new MediaContentChangedListener(readStrongBinder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                }
                BinderHelper.enforceNoDataAvail(data);
                // The listener is stored only when the video flag is on and the delegate's
                // controller is a VideoControllerImpl; otherwise it is dropped, yet the reply
                // still reports success. The write happens under the controller's lock.
                if (((Boolean) zzba.zzc().get(FeatureFlags.videoControllerFlag)).booleanValue() && (this.delegate.getVideoController() instanceof VideoControllerImpl)) {
                    VideoControllerImpl controller = (VideoControllerImpl) this.delegate.getVideoController();
                    synchronized (controller.lock) {
                        controller.mediaContentChangedListener = listener;
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 10: {
                boolean hasVideoContent = hasVideoContent();
                reply.writeNoException();
                ClassLoader loader = BinderHelper.classLoader;
                reply.writeInt(hasVideoContent ? 1 : 0);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final float getAspectRatio() {
        // The first available source decides the ratio, in this order: the delegate's stored media
        // ratio if non-zero, then the video controller, then the locally set image, then the
        // delegate's first image. With the flag off, or with no source, the result is 0.
        if (((Boolean) zzba.zzc().get(FeatureFlags.aspectRatioFlag)).booleanValue()) {
            float mediaAspectRatio;
            // Reading under the delegate's monitor sees writes made under the same lock, as
            // hasVideoContent does for videoHost.
            synchronized (this.delegate) {
                mediaAspectRatio = this.delegate.mediaAspectRatio;
            }
            if (mediaAspectRatio != 0.0f) {
                return this.delegate.getMediaAspectRatio();
            }
            if (this.delegate.getVideoController() != null) {
                try {
                    // lets the RemoteException catch compile
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A present controller ends the search even when it reports 0; a
                    // RemoteException is logged and also yields 0.
                    return this.delegate.getVideoController().zze();
                } catch (RemoteException e) {
                    AdLog.logException("Remote exception getting video controller aspect ratio.", e);
                    return 0.0f;
                }
            } else if (this.image != null) {
                return calculateAspectRatio(this.image);
            } else {
                List images = this.delegate.images;
                Object first;
                NativeImage mainImage;
                // Only an IBinder at index 0 counts; a null or empty list, or any other element
                // type, leaves no main image.
                if (images != null && !images.isEmpty() && (first = this.delegate.images.get(0)) instanceof IBinder) {
                    mainImage = NativeImageBinder.fromBinder((IBinder) first);
                } else {
                    mainImage = null;
                }
                if (mainImage != null) {
                    // The image's reported size is used when both sides are known, so 640x480
                    // gives about 1.333. A result of 0, including one from an unknown size, falls
                    // back to measuring the image's drawable.
                    float mainImageAspectRatio = (mainImage.getWidth() == -1 || mainImage.getHeight() == -1) ? 0.0f : ((float) mainImage.getWidth()) / ((float) mainImage.getHeight());
                    if (mainImageAspectRatio == 0.0f) {
                        mainImageAspectRatio = calculateAspectRatio(mainImage.getDrawable());
                    }
                    return mainImageAspectRatio;
                }
            }
        }
        return 0.0f;
    }

    @Override
    public final float getCurrentTime() {
        // With the flag off or no controller, the result is 0; otherwise the controller's value is
        // passed through, as getDuration also does.
        if (!((Boolean) zzba.zzc().get(FeatureFlags.videoControllerFlag)).booleanValue() || this.delegate.getVideoController() == null) {
            return 0.0f;
        }
        return this.delegate.getVideoController().zzf();
    }

    @Override
    public final float getDuration() {
        if (!((Boolean) zzba.zzc().get(FeatureFlags.videoControllerFlag)).booleanValue() || this.delegate.getVideoController() == null) {
            return 0.0f;
        }
        return this.delegate.getVideoController().zzg();
    }

    @Override
    public final zzdq getVideoController() {
        // With the flag off, callers see no controller even if the delegate has one.
        if (!((Boolean) zzba.zzc().get(FeatureFlags.videoControllerFlag)).booleanValue()) {
            return null;
        }
        return this.delegate.getVideoController();
    }

    @Override
    public final NativeDrawableHolder getMainImage() {
        // The locally set image wins; otherwise the result is the drawable of the delegate's first
        // image, or null when there is none.
        if (this.image != null) {
            return this.image;
        }
        List images = this.delegate.images;
        Object first;
        NativeImage mainImage;
        if (images != null && !images.isEmpty() && (first = this.delegate.images.get(0)) instanceof IBinder) {
            mainImage = NativeImageBinder.fromBinder((IBinder) first);
        } else {
            mainImage = null;
        }
        if (mainImage == null) {
            return null;
        }
        return mainImage.getDrawable();
    }

    @Override
    public final void setMainImage(NativeDrawableHolder image) {
        // Writes the same field as transaction 3; setting it to null restores the fallback to the
        // delegate's images.
        this.image = image;
    }

    @Override
    public final boolean hasVideoContent() {
        // Video content is reported only when the flag is on and the delegate currently holds a
        // video host, read under the delegate's monitor.
        if (!((Boolean) zzba.zzc().get(FeatureFlags.videoControllerFlag)).booleanValue()) {
            return false;
        }
        VideoHost videoHost;
        synchronized (this.delegate) {
            videoHost = this.delegate.videoHost;
        }
        return videoHost != null;
    }

    @Override
    public final boolean hasVideoController() {
        // Requires both the flag and a non-null controller from the delegate.
        return ((Boolean) zzba.zzc().get(FeatureFlags.videoControllerFlag)).booleanValue() && this.delegate.getVideoController() != null;
    }
}
