/*
 * zzi and zzm are the only methods that touch state. They share one controller reference, which
 * the constructor sets to null, and both go through the same lock object. The field is also
 * volatile.
 */
package ir.tapsell.plus;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdt;

/**
 * Video controller stub: every call fails with a RemoteException except
 * reading and replacing the stored zzdt.
 */
public final class RemoteAdStub extends zzdp {

    public final Object lock;
    /**
     * Starts as null, so zzi returns null until zzm stores a controller.
     */
    public volatile zzdt controller;

    public RemoteAdStub() {
        lock = new Object();
        controller = null;
    }

    @Override
    public final float zze() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzf() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzg() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int zzh() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzo() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzp() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzq() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzk() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzl() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzj(boolean enabled) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzn() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final zzdt zzi() {
        // This takes the same lock as zzm, so a read cannot overlap a replacement.
        synchronized (lock) {
            return controller;
        }
    }

    @Override
    public final void zzm(zzdt controller) {
        synchronized (lock) {
            this.controller = controller;
        }
    }
}
