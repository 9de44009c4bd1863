/*
 * Runnable that opens or closes a Socket depending on action. Each transition is guarded by the
 * socket's current state, so a repeated open or close does nothing.
 */
package ir.tapsell.plus;

public final class StateToggleTask implements Runnable {
    public final int action;
    public final Socket drawer;

    public StateToggleTask(Socket drawer,int action) {
        this.action = action;
        this.drawer = drawer;
    }

    /**
     * Action 0 opens the connection if it is closed; any other action closes it if it is opening or open.
     */
    @Override
    public final void run() {
        switch (action) {
            case 0:
                final Socket opening = drawer;
                var now = opening.state;
                // A null state counts as closed, so a socket that was never given a state can
                // still be opened.
                if (now == EngineState.CLOSED || now == null) {
                    opening.state = EngineState.OPENING;

                    // The state becomes OPENING before performOpen runs, so a close task run later
                    // finds OPENING and acts.
                    opening.performOpen();
                }
                break;
            default:
                final Socket closing = drawer;
                var current = closing.state;
                if (current == EngineState.OPENING || current == EngineState.OPEN){
                    closing.performClose();
                    // The state is marked CLOSED only after performClose returns, and the close
                    // event is dispatched last.
                    closing.state = EngineState.CLOSED;
                    closing.dispatchEvent("close");
                }
        }
    }
}
