/*
 * Runnable that detaches listeners from two sockets: the open, error and close listeners from the
 * first socket in the array, and the close and upgrading listeners from the upgrade socket. It
 * holds only the references given to its constructor and does nothing else when run.
 */
package ir.tapsell.plus;

public final class WebSocketListenerBinder
implements Runnable {
    public final Socket[] sockets;
    public final OpenListener openListener;
    public final ErrorListener errorListener;
    public final CloseListener closeListener;
    public final EngineSocket upgradeSocket;
    public final CloseListener upgradeCloseListener;
    public final UpgradeListener upgradeListener;

    public WebSocketListenerBinder(Socket[] socketArray, OpenListener openListener, ErrorListener errorListener, CloseListener closeListener, EngineSocket engineSocket, CloseListener upgradeCloseListener, UpgradeListener upgradeListener) {
        this.sockets = socketArray;
        this.openListener = openListener;
        this.errorListener = errorListener;
        this.closeListener = closeListener;
        this.upgradeSocket = engineSocket;
        this.upgradeCloseListener = upgradeCloseListener;
        this.upgradeListener = upgradeListener;
    }

    @Override
    public final void run() {
        // sockets[0] is read when run() executes, not at construction, so the socket in that slot
        // at that moment is the one detached from; the array must be non-empty with a non-null
        // first element.
        Socket[] socketArray = this.sockets;
        socketArray[0].off("open", this.openListener);
        socketArray[0].off("error", this.errorListener);
        socketArray[0].off("close", this.closeListener);
        this.upgradeSocket.off("close", this.upgradeCloseListener);
        this.upgradeSocket.off("upgrading", this.upgradeListener);
    }
}
