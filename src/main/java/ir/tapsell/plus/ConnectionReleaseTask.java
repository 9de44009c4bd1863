/*
 * A task whose execute step does one of two jobs, chosen by type. With type 0 the target is a
 * ServiceConnectionManager, and one pending call is released under that manager's lock. The
 * service is unbound and the manager's fields are cleared only when no other calls remain, and
 * finishRelease then runs. With any other type the target is a ServiceConnectionCallback: its
 * manager's death recipient is detached from the service binder, and the manager is marked
 * unbound.
 */
package ir.tapsell.plus;

public final class ConnectionReleaseTask extends ServiceTask {

    public final int type;
    public final Object target;

    public ConnectionReleaseTask(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0: 
        break;
            default: 
                // The manager's service must be non-null here, because asBinder is called on it
                // without a check.
                ServiceConnectionManager manager = ((ServiceConnectionCallback) this.target).manager;
                manager.logger.log("unlinkToDeath");
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.service = null;
                manager.bound = false;
                return;

        }
        // The lock makes the counter check and the teardown one step with respect to other code
        // that synchronizes on the same lock.
        synchronized (((ServiceConnectionManager) this.target).lock) {
            // Example: with pendingCalls at 2 the count drops to 1 and the connection stays open.
            // At 1 it drops to 0, and at 0 the short circuit skips the decrement. In both of those
            // cases the release path runs, and the counter never goes below zero.
            if (((ServiceConnectionManager) this.target).pendingCalls.get() > 0 && ((ServiceConnectionManager) this.target).pendingCalls.decrementAndGet() > 0) {
                ((ServiceConnectionManager) this.target).logger.log("Leaving the connection open for other ongoing calls.");
            } else {
                ServiceConnectionManager connectionManager = ((ServiceConnectionManager) this.target);
                // When no service is connected the unbind is skipped, but finishRelease still
                // runs.
                if (connectionManager.service != null) {
                    connectionManager.logger.log("Unbind from service.");
                    ServiceConnectionManager boundManager = ((ServiceConnectionManager) this.target);
                    boundManager.context.unbindService(boundManager.serviceConnection);
                    ServiceConnectionManager releasedManager = ((ServiceConnectionManager) this.target);
                    releasedManager.bound = false;
                    releasedManager.service = null;
                    releasedManager.serviceConnection = null;
                }
                ((ServiceConnectionManager) this.target).finishRelease();
            }
        }
    }
}
