/*
 * Answers Binder transactions for a native ad by reading values from a NativeAdMapperAdapter and
 * writing them into the reply Parcel. dispatchTransaction switches on the transaction code. Codes
 * 2 to 18 and 23 to 25 each write one value, codes 19 to 22 trigger an action, and any other code
 * returns false with nothing written. Each getter obtains its value before the no-exception header
 * is written, so an exception from the adapter leaves the reply untouched. The header then comes
 * before the payload, the order in which the calling side reads the reply.
 */
package ir.tapsell.plus;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

/**
 * Every instance must also be a NativeAdMapperAdapter, because dispatchTransaction casts this to
 * that type; any other subclass fails with ClassCastException on its first transaction.
 */
public abstract class NativeAdStub extends RemoteBinder implements CustomTemplateAdInterface {
    public NativeAdStub(String s) {
        super(s);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        RemoteObjectWrapper wrapper;
        NativeAdMapperAdapter adapter = (NativeAdMapperAdapter) this;
        // The code numbers and the order of writes within each case form a contract with the
        // calling side; renumbering a case or reordering its writes breaks the reply that side
        // reads.
        switch (i) {
            case 2:
                String headline = adapter.mapper.getHeadline();
                parcel2.writeNoException();
                parcel2.writeString(headline);
                break;
            case 3:
                // The image list is written with writeList, so its elements must be types that
                // Parcel can serialize.
                List images = adapter.getImages();
                parcel2.writeNoException();
                parcel2.writeList(images);
                break;
            case 4:
                String body = adapter.mapper.getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                break;
            case 5:
                NativeAdImage icon = adapter.getIcon();
                parcel2.writeNoException();
                BinderHelper.writeStrongInterface(parcel2, icon);
                break;
            case 6:
                String callToAction = adapter.mapper.getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                break;
            case 7:
                String advertiser = adapter.mapper.getAdvertiser();
                parcel2.writeNoException();
                parcel2.writeString(advertiser);
                break;
            case 8:
                // The star rating travels as a double, whereas codes 23 to 25 use floats.
                double starRating = adapter.getStarRating();
                parcel2.writeNoException();
                parcel2.writeDouble(starRating);
                break;
            case 9:
                String store = adapter.mapper.getStore();
                parcel2.writeNoException();
                parcel2.writeString(store);
                break;
            case 10:
                String price = adapter.mapper.getPrice();
                parcel2.writeNoException();
                parcel2.writeString(price);
                break;
            case 11:
                zzdq videoController = adapter.getVideoController();
                parcel2.writeNoException();
                BinderHelper.writeStrongInterface(parcel2, videoController);
                break;
            case 12:
                parcel2.writeNoException();
                // reading the field makes sure BinderHelper is initialized
                ClassLoader loader = BinderHelper.classLoader;
                // Code 12 always answers with a null binder, whatever the adapter holds.
                parcel2.writeStrongBinder(null);
                break;
            case 13:
                wrapper = adapter.getAdChoicesContent();
                parcel2.writeNoException();
                BinderHelper.writeStrongInterface(parcel2, wrapper);
                break;
            case 14:
                wrapper = adapter.getMediaViewWrapper();
                parcel2.writeNoException();
                BinderHelper.writeStrongInterface(parcel2, wrapper);
                break;
            case 15:
                wrapper = adapter.getNativeAdWrapper();
                parcel2.writeNoException();
                BinderHelper.writeStrongInterface(parcel2, wrapper);
                break;
            case 16:
                Bundle extras = adapter.mapper.getExtras();
                parcel2.writeNoException();
                BinderHelper.writeParcelable(parcel2, extras);
                break;
            case 17:
                boolean overrideImpressionRecording = adapter.mapper.getOverrideImpressionRecording();
                parcel2.writeNoException();
                ClassLoader classLoader = BinderHelper.classLoader;
                // Booleans travel as an int, 1 for true and 0 for false; code 18 does the same.
                parcel2.writeInt(overrideImpressionRecording ? 1 : 0);
                break;
            case 18:
                boolean overrideClickHandling = adapter.mapper.getOverrideClickHandling();
                parcel2.writeNoException();
                ClassLoader classLoader2 = BinderHelper.classLoader;
                parcel2.writeInt(overrideClickHandling ? 1 : 0);
                break;
            case 19:
                // Code 19 reads nothing from the request and replies with the header only.
                adapter.recordImpression();
                parcel2.writeNoException();
                break;
            case 20:
                // Each binder is read and the request checked by BinderHelper.enforceNoDataAvail
                // before the adapter is called, so the adapter acts only once the request has been
                // fully read.
                RemoteObjectWrapper view = RemoteObjectWrapperStub.asInterface(parcel.readStrongBinder());
                BinderHelper.enforceNoDataAvail(parcel);
                adapter.handleClick(view);
                parcel2.writeNoException();
                break;
            case 21:
                RemoteObjectWrapper first = RemoteObjectWrapperStub.asInterface(parcel.readStrongBinder());
                RemoteObjectWrapper second = RemoteObjectWrapperStub.asInterface(parcel.readStrongBinder());
                // The three binders are read in the order the caller wrote them; swapping the
                // reads would hand trackViews its arguments in the wrong positions.
                RemoteObjectWrapper third = RemoteObjectWrapperStub.asInterface(parcel.readStrongBinder());
                BinderHelper.enforceNoDataAvail(parcel);
                adapter.trackViews(first, second, third);
                parcel2.writeNoException();
                break;
            case 22:
                RemoteObjectWrapper untracked = RemoteObjectWrapperStub.asInterface(parcel.readStrongBinder());
                BinderHelper.enforceNoDataAvail(parcel);
                adapter.untrackView(untracked);
                parcel2.writeNoException();
                break;
            case 23:
                // Codes 23 to 25 return the aspect ratio, the duration and the current time as
                // floats.
                float mediaContentAspectRatio = adapter.mapper.getMediaContentAspectRatio();
                parcel2.writeNoException();
                parcel2.writeFloat(mediaContentAspectRatio);
                break;
            case 24:
                float duration = adapter.mapper.getDuration();
                parcel2.writeNoException();
                parcel2.writeFloat(duration);
                break;
            case 25:
                float currentTime = adapter.mapper.getCurrentTime();
                parcel2.writeNoException();
                parcel2.writeFloat(currentTime);
                break;
            default:
                // Unknown codes, including 1 and anything above 25, write nothing and report
                // false.
                return false;
        }
        return true;
    }
}
