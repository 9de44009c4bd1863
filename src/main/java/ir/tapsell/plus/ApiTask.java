/*
 * Wraps one listener registration or unregistration as a task that runs against a SignInHolder,
 * whose registrations map links each RegistrationKey to its RegistrationPair. Registering calls
 * the pair's register method with the holder's client and this task's CompletionSource, then
 * records the pair under its key. Unregistering removes that entry and calls the unregister
 * method, or completes the task with false when no entry exists. doExecute turns failures from
 * execute into exceptions on the completion source.
 */
package ir.tapsell.plus;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public final class ApiTask extends BaseApiCall {

    public final CompletionSource completionSource;
    /**
     * 0 marks a registration holding a RegistrationPair in key, and 1 marks an unregistration
     * holding a RegistrationKey; only the two typed constructors set kind and key.
     */
    public int kind;
    public Object key;

    public ApiTask(int type, CompletionSource completionSource) {
        super(type);
        this.completionSource = completionSource;
    }

    /**
     * Unregistration tasks pass type 4 to the base class; registration tasks pass 3.
     */
    public ApiTask(RegistrationKey registrationKey, CompletionSource completionSource) {
        this(4, completionSource);
        this.kind = 1;
        this.key = registrationKey;
    }

    public ApiTask(RegistrationPair registrationPair, CompletionSource completionSource) {
        this(3, completionSource);
        this.kind = 0;
        this.key = registrationPair;
    }

    @Override
    public final Feature[] getFeatures(SignInHolder holder) {
        switch (kind) {
            case 0:
                ((RegistrationPair) this.key).register.getClass();
                break;
            default:
                holder.registrations.get((RegistrationKey) this.key);
                break;
        }
        return null;
    }

    public final void execute(SignInHolder holder) throws RemoteException {
        switch (kind) {
            case 0:
                {
                    RequestInfo requestInfo = ((RegistrationPair) this.key).register;
                    ApiClient client = holder.client;
                    CompletionSource source = this.completionSource;
                    ((GdprController) ((ValueHolder) requestInfo.method).first).accept(client, source);
                    RegistrationKey registrationKey = ((ListenerRef) ((RegistrationPair) this.key).register.holder).key;
                    // Only keyed listeners are recorded, and a pair without a key can never be
                    // found later by an unregister task.
                    if (registrationKey != null) {
                        holder.registrations.put(registrationKey, (RegistrationPair) this.key);
                    }
                    return;
                }
            default:
                {
                    // remove consumes the entry, so a second unregistration for the same key falls
                    // to the else branch and completes with false.
                    RegistrationPair pair = (RegistrationPair) holder.registrations.remove((RegistrationKey) this.key);
                    if (pair != null) {
                        ApiClient client = holder.client;
                        CompletionSource source = this.completionSource;
                        ((ClearcutConnection) ((ValueHolder) pair.unregister.method).second).accept(client, source);
                        ListenerRef listenerRef = (ListenerRef) pair.register.holder;
                        // Clearing both fields leaves the ListenerRef holding neither the listener
                        // nor its key after unregistration.
                        listenerRef.listener = null;
                        listenerRef.key = null;
                    } else {
                        // Completes the task with false unless it has already completed.
                        PendingTask task = completionSource.task;
                        synchronized (task.lock) {
                            if (task.complete) {
                                return;
                            }
                            task.complete = true;
                            task.result = Boolean.FALSE;
                        }
                        // Runs outside the lock, and only when this call set complete, because the
                        // early return above skips it otherwise.
                        task.listeners.flush(task);
                    }
                    return;
                }
        }
    }

    @Override
    public final void notifyListener(ListenerMap listenerMap, boolean z) {
        int currentKind = kind;
    }

    private final void applyCallbackAlt(ListenerMap listenerMap, boolean b) {
    }

    private final void applyCallback(ListenerMap listenerMap, boolean b) {
    }

    @Override
    public final boolean isApplicable(SignInHolder holder) {
        switch (kind) {
            case 0:
                ((RegistrationPair) this.key).register.getClass();
                return true;
            default:
                // An unregistration applies only while its key is still present in the holder's
                // registrations.
                return holder.registrations.get((RegistrationKey) this.key) != null;
        }
    }

    @Override
    public final void setException(Exception exception) {
        completionSource.setException(exception);
    }

    @Override
    public final void setFailure(Status status) {
        completionSource.setException(new StatusException(status));
    }

    /**
     * DeadObjectException fails the task and is rethrown so the caller learns that the connection
     * died. Other RemoteExceptions only fail the task, and RuntimeExceptions reach the completion
     * source unwrapped rather than as a StatusException.
     */
    @Override
    public final void doExecute(SignInHolder holder) throws DeadObjectException {
        try {
            execute(holder);
        } catch (DeadObjectException e2) {
            setFailure(StatusUtils.toStatus(e2));
            throw e2;
        } catch (RemoteException e3) {
            setFailure(StatusUtils.toStatus(e3));
        } catch (RuntimeException e4) {
            completionSource.setException(e4);
        }
    }
}
