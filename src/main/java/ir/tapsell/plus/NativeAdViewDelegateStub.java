/*
 * Receiving-side Binder stub for the INativeAdViewDelegate interface. asInterface turns an IBinder
 * into a NativeAdViewDelegate, and onTransact decodes each incoming transaction by its code and
 * calls the matching abstract method. Subclasses supply those methods, while this class unpacks
 * arguments from the parcel and writes the reply.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class NativeAdViewDelegateStub extends BinderStub implements NativeAdViewDelegate {
   public NativeAdViewDelegateStub() {
      // asInterface uses the same descriptor string for its local lookup, so the two must stay
      // identical.
      super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
   }

   /**
    * Returns null for a null binder and the local object when the binder is in this process and
    * implements the interface. Any other binder is wrapped in a NativeAdViewDelegateProxy that
    * forwards calls across processes.
    */
   public static NativeAdViewDelegate asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
         return (NativeAdViewDelegate)(queryLocalInterface instanceof NativeAdViewDelegate ? (NativeAdViewDelegate)queryLocalInterface : new NativeAdViewDelegateProxy(binder));
      }
   }

   @Override
   public final boolean onTransact(int code, Parcel in, Parcel out) {
      switch (code) {
         case 1:
            String string = in.readString();
            NativeDrawableHolder wrapper = ObjectWrapper.unwrap(in.readStrongBinder());
            BinderHelper.enforceInterface(in);
            this.zzbA(string, wrapper);
            out.writeNoException();
            return true;
         case 2:
            String key = in.readString();
            BinderHelper.enforceInterface(in);
            NativeDrawableHolder result = this.zzb(key);
            out.writeNoException();
            // Code 2 is the only code that writes a result: the holder found for the key, written
            // as a strong interface.
            out.writeStrongInterface(result);
            return true;
         case 3:
            NativeDrawableHolder target = ObjectWrapper.unwrap(in.readStrongBinder());
            BinderHelper.enforceInterface(in);
            this.zzbE(target);
            out.writeNoException();
            return true;
         case 4:
            // Code 4 takes no arguments, so nothing is read from the parcel before the call.
            this.zzc();
            out.writeNoException();
            return true;
         case 5:
            // Code 5 reads and discards a binder and an int, then replies without calling any
            // method.
            ObjectWrapper.unwrap(in.readStrongBinder());
            in.readInt();
            BinderHelper.enforceInterface(in);
            out.writeNoException();
            return true;
         case 6:
            NativeDrawableHolder argument = ObjectWrapper.unwrap(in.readStrongBinder());
            BinderHelper.enforceInterface(in);
            this.zzbB(argument);
            out.writeNoException();
            return true;
         case 7:
            NativeDrawableHolder value = ObjectWrapper.unwrap(in.readStrongBinder());
            BinderHelper.enforceInterface(in);
            this.zzd(value);
            out.writeNoException();
            return true;
         case 8:
            IBinder binder = in.readStrongBinder();
            Object queryLocalInterface;
            MediaContent obj;
            // Code 8 converts the binder to MediaContent the way asInterface does: null stays
            // null, a local IMediaContent is used directly, and anything else is wrapped in
            // MediaContentProxy.
            if (binder == null) {
               queryLocalInterface = null;
            } else {
               IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
               obj = !(localInterface instanceof MediaContent) ? new MediaContentProxy(binder) : (MediaContent)localInterface;
               queryLocalInterface = obj;
            }
            BinderHelper.enforceInterface(in);
            this.zzbC((MediaContent)queryLocalInterface);
            out.writeNoException();
            return true;
         case 9:
            NativeDrawableHolder item = ObjectWrapper.unwrap(in.readStrongBinder());
            BinderHelper.enforceInterface(in);
            this.zzbD(item);
            out.writeNoException();
            return true;
         default:
            return false;
      }
   }
}
