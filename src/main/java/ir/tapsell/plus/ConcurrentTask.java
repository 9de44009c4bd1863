/*
 * Bundles many small deferred actions into one Runnable: the constructor stores a type, an owner
 * and a payload, and run() switches on the type, casts the two objects to what that branch expects
 * and performs one action. The branches cover completing futures, queueing requests, first-draw
 * tracking, a bounded task runner, a polling and websocket connection stack, socket
 * acknowledgements, popup repositioning, Play services connection and sign-in handling, and player
 * event delivery. Some tasks create further ConcurrentTask objects: a type 8 task builds a type 7
 * task whose owner is the type 8 task, and type 7 then runs that owner's payload. Several branches
 * share state across calls, such as the connected flag and account accessor that types 24 and 26
 * both read and set.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.base.zao;
import com.google.android.gms.signin.internal.zak;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public final class ConcurrentTask implements Runnable {
    /**
     * Selects the branch in run() and toString(); because owner and payload are cast differently
     * per type, pairing a type with the wrong objects fails with a ClassCastException only when
     * run() executes.
     */
    public final int taskType;
    public final Object owner;
    /**
     * Not final because the type 5 branch overwrites it with each next runnable it takes from the
     * dispatcher, so a re-dispatched task resumes with the right runnable.
     */
    public Object payload;

    public ConcurrentTask(int type, Object payload, Object owner) {
        this.taskType = type;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Stores the same three fields as the other constructor in a different argument order; the
     * boolean is never read and only gives this overload a distinct signature.
     */
    public ConcurrentTask(Object owner, int type, Object payload, boolean unused) {
        this.taskType = type;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Reacts to the failed connection held in the payload, but only while the owning resolver is
     * started. The branches are tried in order: launch the result's PendingIntent through
     * GoogleApiActivity, else let the availability helper show its error dialog when a resolution
     * intent exists, else report the failure to the API manager, except for code 18, which shows a
     * dialog tagged GooglePlayServicesUpdatingDialog and waits for a package-added broadcast.
     */
    private void resolveConnectionError() {
        ConnectionResolver connectionManager = (ConnectionResolver) this.owner;
        if (connectionManager.started) {
            FailedConnection resolvable = (FailedConnection) this.payload;
            ConnectionResult connectionResult = resolvable.result;
            // This branch needs both a nonzero b and a PendingIntent in c; the intent goes to
            // GoogleApiActivity with the failing client id and notify_manager set to false,
            // started for result with request code 1 from the resolver's fragment.
            if (connectionResult.b != 0 && connectionResult.c != null) {
                Object client = connectionManager.fragment;
                Activity activity = connectionManager.getActivity();
                PendingIntent pendingIntent = connectionResult.c;
                TrackerFactory.requireNonNull(pendingIntent);
                int id = resolvable.clientId;
                int i = GoogleApiActivity.b;
                Intent intent = new Intent(activity, GoogleApiActivity.class);
                intent.putExtra("pending_intent", pendingIntent);
                intent.putExtra("failing_client_id", id);
                intent.putExtra("notify_manager", false);
                ((ActivityResultHost) client).startActivityForResult(intent, 1);
                return;
            }
            ConnectionResolver connectionManager2 = (ConnectionResolver) this.owner;
            Activity activity2 = connectionManager2.getActivity();
            int code = connectionResult.b;
            PlayServicesAvailability googleApiAvailability = connectionManager2.availability;
            // A non-null resolution intent for this code means the availability helper can build
            // its own dialog, so it is handed the activity, the fragment, the code and the
            // resolver itself.
            if (googleApiAvailability.getErrorResolutionIntent(activity2, code, null) != null) {
                ConnectionResolver connectionManager3 = (ConnectionResolver) this.owner;
                Activity activity3 = connectionManager3.getActivity();
                Object client2 = connectionManager3.fragment;
                int errorCode = connectionResult.b;
                ConnectionResolver connectionManager4 = (ConnectionResolver) this.owner;
                connectionManager3.availability.showErrorDialog(activity3, (ActivityResultHost) client2, errorCode, connectionManager4);
                return;
            } else if (connectionResult.b != 18) {
                ConnectionResolver connectionManager5 = (ConnectionResolver) this.owner;
                int clientId = ((FailedConnection) this.payload).clientId;
                connectionManager5.failingConnection.set(null);
                connectionManager5.apiManager.resolveFailure(connectionResult, clientId);
            } else {
                ConnectionResolver connectionManager6 = (ConnectionResolver) this.owner;
                Activity activity5 = connectionManager6.getActivity();
                ProgressBar progressBar = new ProgressBar(activity5, null, 16842874);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(0);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity5);
                builder.setView(progressBar);
                builder.setMessage(ErrorMessages.getMessage((Context) activity5, 18));
                builder.setPositiveButton("", null);
                // The dialog is built and shown before the receiver is registered, so the user
                // sees it even if the install broadcast arrives at once.
                AlertDialog dialog = builder.create();
                PlayServicesAvailability.showDialog(activity5, dialog, "GooglePlayServicesUpdatingDialog", connectionManager6);
                ConnectionResolver connectionManager7 = (ConnectionResolver) this.owner;
                Context appContext = connectionManager7.getActivity().getApplicationContext();
                // The package-added receiver is given this controller, built with type 7 around
                // this task and the dialog, so the reaction to an installed package is whatever
                // that controller does with them.
                GdprController gdprController = new GdprController(7, this, dialog);
                connectionManager7.availability.getClass();
                // Package broadcasts carry package: data URIs, so without the added data scheme
                // this filter would match none of them.
                IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                intentFilter.addDataScheme("package");
                PackageAddedReceiver receiver = new PackageAddedReceiver(gdprController);
                zao.zaa(appContext, receiver, intentFilter);
                // Storing the application context after registering lets the cleanup below, and
                // anything else holding the receiver, know which context owns the registration.
                receiver.context = appContext;
                // When the check on the application context returns false, waiting is abandoned:
                // the failing slot is cleared, message 3 goes to the API manager's handler, the
                // dialog is dismissed if showing and the receiver is unregistered.
                if (!com.google.android.gms.common.a.a(appContext)) {
                    ConnectionResolver connectionManager8 = (ConnectionResolver) this.owner;
                    connectionManager8.failingConnection.set(null);
                    Handler handler = connectionManager8.apiManager.handler;
                    handler.sendMessage(handler.obtainMessage(3));
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Reading and clearing the context under the receiver's own lock means a
                    // second cleanup through the same check sees null and skips
                    // unregisterReceiver, which would otherwise throw for a receiver that is no
                    // longer registered.
                    synchronized (receiver) {
                        Context registeredContext = receiver.context;
                        if (registeredContext != null) {
                            registeredContext.unregisterReceiver(receiver);
                        }
                        receiver.context = null;
                    }
                }
            }
        }
    }

    /**
     * Each branch returns after a single action, except type 5, which may run many queued
     * runnables before returning.
     */
    @Override
    public final void run() {
        switch (this.taskType) {
            // Copies a finished future's outcome into the callback future. A failure-aware future
            // that reports a failure passes it on directly, skipping getDone; otherwise the value
            // from getDone becomes the result, an ExecutionException is unwrapped to its cause,
            // and runtime exceptions and errors are passed on unchanged, so no failure escapes
            // run().
            case 0:
                CallbackFuture callbackFuture = (CallbackFuture) this.owner;
                Future future = (Future) this.payload;
                if (future instanceof FailureAwareFuture) {
                    Throwable failure = ((FailureAwareFuture) future).tryGetFailure();
                    if (failure != null) {
                        callbackFuture.setException(failure);
                        return;
                    }
                }
                Object done;
                try {
                    done = FutureUtils.getDone(future);
                } catch (ExecutionException e) {
                    callbackFuture.setException(e.getCause());
                    return;
                } catch (RuntimeException e2) {
                    callbackFuture.setException(e2);
                    return;
                } catch (Error e3) {
                    callbackFuture.setException(e3);
                    return;
                }
                callbackFuture.setResult(done);
                return;
            // put may block until the dispatcher's queue has room; if the wait is interrupted the
            // request is dropped and the thread's interrupt flag is restored so code further up
            // can still see the interruption.
            case 1:
                try {
                    ((RequestDispatcher) this.owner).queue.put((BaseRequest) this.payload);
                    return;
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            // Records the first draw: sets the hardware state's d flag, marks the tracker drawn,
            // removes the payload listener from the view's tree observer so it is not called on
            // later draws, and clears the tracker's callbacks.
            case 2:
                HardwareConfigState hardwareState = HardwareConfigState.a();
                Util.a();
                hardwareState.d.set(true);
                ((FirstDrawListener) this.owner).tracker.drawn = true;
                ((FirstDrawListener) this.owner).view.getViewTreeObserver().removeOnDrawListener((FirstDrawListener) this.payload);
                ((FirstDrawListener) this.owner).tracker.callbacks.clear();
                return;
            // The state update is the owner and the sink is the payload here, the reverse of type
            // 13, where the sink is the owner.
            case 3:
                ((EventSink) this.payload).handle((StateUpdate) this.owner);
                return;
            // Joins the first element of the payload list with the first element of the owner's
            // values and passes both to the owner's handler; either list being empty makes get(0)
            // throw IndexOutOfBoundsException.
            case 4:
                DeferredPair deferredPair = (DeferredPair) this.owner;
                Object pairHandler = deferredPair.handler;
                Object pairValue = ((ArrayList) deferredPair.values).get(0);
                ((PairHandler) pairHandler).onPair((PairKey) ((ArrayList) this.payload).get(0), (PairValue) pairValue);
                return;
            // The payload is the runnable to run first; a Throwable from any runnable goes to the
            // exception handler instead of ending the loop, so one failing task does not stop the
            // rest of the queue.
            case 5:
                BoundedDispatcher boundedDispatcher = (BoundedDispatcher) this.owner;
                TaskDispatcher baseDispatcher = boundedDispatcher.dispatcher;
                int runCount = 0;
                // Runs queued tasks; after 16 in a row it hands itself back to the base dispatcher if it needs one
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable taskError) {
                        AdRequestUtils.handleException(EmptyContext.INSTANCE, taskError);
                    }
                    Runnable nextRunnable = boundedDispatcher.nextTask();
                    // A null next task means the dispatcher has nothing queued, so the loop ends
                    // without handing this task back.
                    if (nextRunnable == null) {
                        return;
                    }
                    this.payload = nextRunnable;
                } while (++runCount < 16 || !baseDispatcher.isDispatchNeeded(boundedDispatcher));
                baseDispatcher.dispatch(boundedDispatcher, this);
                return;
            // Opens the manager's engine only when the state is neither OPEN nor OPENING, so
            // repeated calls during a connection attempt do nothing.
            case 6:
                ConnectionManager connectionManager = (ConnectionManager) this.owner;
                URI uri = connectionManager.uri;
                LinkedList subscriptions = connectionManager.subscriptions;
                Logger logger = ConnectionManager.managerLogger;
                Level level = Level.FINE;
                if (logger.isLoggable(level)) {
                    logger.fine("readyState " + connectionManager.readyState);
                }
                ReadyState readyState = connectionManager.readyState;
                if (readyState != ReadyState.OPEN && readyState != ReadyState.OPENING) {
                    if (logger.isLoggable(level)) {
                        logger.fine("opening " + uri);
                    }
                    ManagerEngine engine = new ManagerEngine(uri, connectionManager.options);
                    connectionManager.engine = engine;
                    // The state moves to OPENING before any listener is attached, so a second call
                    // arriving now is ignored by the check above; skipReconnect is cleared for
                    // this new attempt.
                    connectionManager.readyState = ReadyState.OPENING;
                    connectionManager.skipReconnect = false;
                    engine.on("transport", new TransportListener(connectionManager, 0));
                    ConnectionListener openListener = new ConnectionListener(this, connectionManager, 0);
                    engine.on("open", openListener);
                    // Each handle records the engine, the event name and the listener; the open
                    // and error handles are added to the manager's subscriptions below together
                    // with any timer handle.
                    ListenerHandle openHandle = new ListenerHandle(engine, "open", openListener);
                    ConnectionListener errorListener = new ConnectionListener(this, connectionManager, 1);
                    engine.on("error", errorListener);
                    ListenerHandle errorHandle = new ListenerHandle(engine, "error", errorListener);
                    long timeout = connectionManager.timeout;
                    // The timeout task receives the open handle and the engine, so it has what it
                    // needs to act on this attempt when it fires.
                    TimeoutTask timeoutTask = new TimeoutTask(timeout, openHandle, engine);
                    if (timeout == 0) {
                        TaskExecutor.execute(timeoutTask);
                    } else {
                        // A positive timeout arms a new Timer that fires after that many
                        // milliseconds, and its handle joins subscriptions; a negative timeout
                        // arms no timer but still subscribes and starts the engine.
                        if (timeout > 0) {
                            logger.fine(String.format("connection attempt will timeout after %d", Long.valueOf(timeout)));
                            Timer timer = new Timer();
                            timer.schedule(new TimeoutTimerTask(timeoutTask, 0), timeout);
                            subscriptions.add(new TimerHandle(timer, 0));
                        }
                        subscriptions.add(openHandle);
                        subscriptions.add(errorHandle);
                        ManagerEngine openedEngine = connectionManager.engine;
                        openedEngine.getClass();
                        // Starting the engine is passed to the task executor as SwitchRunnable
                        // type 5 rather than done on this thread.
                        TaskExecutor.execute(new SwitchRunnable(openedEngine, 5));
                    }
                }
                return;
            // Completion step of a pause built by type 8: marks the channel PAUSED and runs the
            // runnable stored as the payload of the owning type 8 task.
            case 7:
                DrainableChannel.pollingLogger.fine("paused");
                DrainableChannel drainableChannel = (DrainableChannel) this.payload;
                drainableChannel.readyState = EngineState.PAUSED;
                ((MultiTaskRunnable) ((ConcurrentTask) this.owner).payload).run();
                return;
            // Pauses the channel: the state becomes PAUSED at once, and the completion task runs
            // immediately when no poll is active and the channel is writable. Otherwise a count in
            // a one-element array is raised once per pending condition and one-time listeners on
            // pollComplete and drain share it; for example, polling while not writable gives a
            // count of 2 with both listeners registered.
            case 8:
                DrainableChannel pausingChannel = (DrainableChannel) this.owner;
                pausingChannel.readyState = EngineState.PAUSED;
                ConcurrentTask pauseTask = new ConcurrentTask(this, 7, pausingChannel, false);
                if (pausingChannel.polling || !pausingChannel.writable) {
                    int[] pending = {0};
                    if (pausingChannel.polling) {
                        DrainableChannel.pollingLogger.fine("we are currently polling - waiting to pause");
                        pending[0] = pending[0] + 1;
                        pausingChannel.once("pollComplete", new PauseListener(pending, pauseTask, 0));
                    }
                    if (!pausingChannel.writable) {
                        DrainableChannel.pollingLogger.fine("we are currently writing - waiting to pause");
                        pending[0] = pending[0] + 1;
                        pausingChannel.once("drain", new PauseListener(pending, pauseTask, 1));
                        return;
                    }
                    return;
                }
                pauseTask.run();
                return;
            // Forwards the first argument as the transport's responseHeaders event.
            case 9:
                PollingCallback pollingCallback = (PollingCallback) this.owner;
                Object headers = ((Object[]) this.payload)[0];
                pollingCallback.transport.emit("responseHeaders", headers);
                return;
            // The cause is the first argument only when it is an Exception; otherwise the error
            // event carries a null cause.
            case 10:
                Object[] postArgs = (Object[]) this.payload;
                PollingCallback postCallback = (PollingCallback) this.owner;
                Exception postError = (postArgs.length <= 0 || !(postArgs[0] instanceof Exception)) ? null : (Exception) postArgs[0];
                XhrPollingTransport postTransport = postCallback.transport;
                Logger postLogger = XhrPollingTransport.xhrLogger;
                postTransport.emit("error", new EngineException("xhr post error", postError));
                return;
            // Handles a completed poll: the response text is split into records, each decoded into
            // a packet and handed to the packet callback until an error packet appears or the
            // callback declines one, then the poll is finished and restarted if the transport is
            // still open.
            case 11:
                Object[] pollArgs = (Object[]) this.payload;
                Object pollData = pollArgs.length > 0 ? pollArgs[0] : null;
                XhrPollingTransport pollTransport = ((PollingCallback) this.owner).transport;
                // The first argument is cast to String, so a non-string poll response throws
                // ClassCastException here.
                String data = (String) pollData;
                pollTransport.getClass();
                Logger pollLogger = DrainableChannel.pollingLogger;
                if (pollLogger.isLoggable(Level.FINE)) {
                    pollLogger.fine("polling got data " + data);
                }
                PacketCallback packetCallback = new PacketCallback(pollTransport, 5);
                KeyValueHolder errorPacket = PacketParser.ERROR_PACKET;
                // Null or empty data is treated as a parse error and only the error packet is
                // delivered.
                if (data != null && data.length() != 0) {
                    // Records are split by the record separator; binary ones are base-64 prefixed with 'b'
                    for (String encoded : data.split(String.valueOf('\u001e'))) {
                        KeyValueHolder packet;
                        decodeRecord:
                        {
                            if (encoded == null) {
                                packet = errorPacket;
                            } else {
                                // A record starting with 'b' is decoded inline from base-64 into a
                                // byte message; any other record goes to
                                // PacketParser.decodePacket. An empty record would throw
                                // StringIndexOutOfBoundsException at charAt(0).
                                if (encoded.charAt(0) == 'b') {
                                    byte[] input = encoded.substring(1).getBytes();
                                    int inputLength = input.length;
                                    // Three bytes per four characters, rounded down; 8 characters
                                    // give 6, while 6 characters give capacity 4 and the decoder
                                    // writes 4 bytes, 3 from the first quartet and 1 from the
                                    // trailing two digits.
                                    int capacity = inputLength * 3 / 4;
                                    byte[] output = new byte[capacity];
                                    int[] table = Base64Tables.DECODE;
                                    int inPos = 0;
                                    // decodeState counts digits held in bitBuffer from 0 to 3; 4
                                    // means one padding marker followed two digits, 5 means
                                    // padding is complete.
                                    int decodeState = 0;
                                    int bitBuffer = 0;
                                    int outPos = 0;
                                    while (true) {
                                        readInput:
                                        {
                                            if (inPos < inputLength) {
                                                if (decodeState == 0) {
                                                    // Fast path: four full digits at a time
                                                    while (true) {
                                                        int next = inPos + 4;
                                                        if (next <= inputLength) {
                                                            // Four table entries are packed 6 bits each into 24
                                                            // bits; any negative entry makes the result
                                                            // negative, so the fast path stops and the slower
                                                            // path below handles that character.
                                                            bitBuffer = table[input[inPos] & 0xff] << 18
                                                                    | table[input[inPos + 1] & 0xff] << 12
                                                                    | table[input[inPos + 2] & 0xff] << 6
                                                                    | table[input[inPos + 3] & 0xff];
                                                            if (bitBuffer >= 0) {
                                                                // The 24 bits are stored high byte first, so the
                                                                // first character supplies the top bits of the first
                                                                // byte.
                                                                output[outPos + 2] = (byte) bitBuffer;
                                                                output[outPos + 1] = (byte) (bitBuffer >> 8);
                                                                output[outPos] = (byte) (bitBuffer >> 16);
                                                                outPos += 3;
                                                                inPos = next;
                                                                continue;
                                                            }
                                                        }
                                                        if (inPos >= inputLength) {
                                                            break readInput;
                                                        }
                                                        break;
                                                    }
                                                }
                                                int next = inPos + 1;
                                                // Slow path, one character at a time: a table entry
                                                // of -1 is skipped in every state, -2 marks padding,
                                                // and any other negative entry breaks out to the bad
                                                // base-64 exception.
                                                int digit = table[input[inPos] & 0xff];
                                                if (decodeState == 0) {
                                                    if (digit < 0) {
                                                        if (digit != -1) {
                                                            break;
                                                        }
                                                    } else {
                                                        decodeState++;
                                                        bitBuffer = digit;
                                                    }
                                                } else if (decodeState == 1) {
                                                    if (digit < 0) {
                                                        if (digit != -1) {
                                                            break;
                                                        }
                                                    } else {
                                                        bitBuffer = bitBuffer << 6 | digit;
                                                        decodeState++;
                                                    }
                                                } else if (decodeState == 2) {
                                                    if (digit >= 0) {
                                                        decodeState++;
                                                        bitBuffer = digit | bitBuffer << 6;
                                                    } else if (digit == -2) {
                                                        // Padding after two digits: of the 12 bits held, the
                                                        // top 8 become one byte and the low 4 are dropped.
                                                        output[outPos] = (byte) (bitBuffer >> 4);
                                                        outPos++;
                                                        decodeState = 4;
                                                    } else if (digit != -1) {
                                                        break;
                                                    }
                                                } else if (decodeState == 3) {
                                                    if (digit >= 0) {
                                                        bitBuffer = digit | bitBuffer << 6;
                                                        output[outPos + 2] = (byte) bitBuffer;
                                                        output[outPos + 1] = (byte) (bitBuffer >> 8);
                                                        output[outPos] = (byte) (bitBuffer >> 16);
                                                        outPos += 3;
                                                        decodeState = 0;
                                                    } else if (digit == -2) {
                                                        // Padding after three digits: of the 18 bits held,
                                                        // the top 16 become two bytes and the low 2 are
                                                        // dropped.
                                                        output[outPos + 1] = (byte) (bitBuffer >> 2);
                                                        output[outPos] = (byte) (bitBuffer >> 10);
                                                        outPos += 2;
                                                        decodeState = 5;
                                                    } else if (digit != -1) {
                                                        break;
                                                    }
                                                } else if (decodeState == 4) {
                                                    if (digit == -2) {
                                                        decodeState++;
                                                    } else if (digit != -1) {
                                                        break;
                                                    }
                                                } else if (decodeState == 5 && digit != -1) {
                                                    break;
                                                }
                                                inPos = next;
                                                continue;
                                            }
                                        }
                                        // End of input: flush the remaining bits
                                        if (decodeState == 1) {
                                            // A single leftover digit holds only 6 bits, less than
                                            // a byte, so the input is rejected.
                                            break;
                                        }
                                        int finalLength;
                                        // Unpadded endings yield the same bytes as padded ones:
                                        // two leftover digits give one byte, three give two.
                                        if (decodeState == 2) {
                                            finalLength = outPos + 1;
                                            output[outPos] = (byte) (bitBuffer >> 4);
                                        } else {
                                            if (decodeState == 3) {
                                                output[outPos] = (byte) (bitBuffer >> 10);
                                                output[outPos + 1] = (byte) (bitBuffer >> 2);
                                                outPos += 2;
                                            } else if (decodeState == 4) {
                                                // State 4 means only one of the two padding markers
                                                // arrived, which is rejected as well.
                                                break;
                                            }
                                            finalLength = outPos;
                                        }
                                        // A copy is made only when the decoded length differs from
                                        // the estimate, for example when padding or skipped
                                        // characters were counted in capacity.
                                        if (finalLength != capacity) {
                                            byte[] trimmed = new byte[finalLength];
                                            System.arraycopy(output, 0, trimmed, 0, finalLength);
                                            output = trimmed;
                                        }
                                        packet = new KeyValueHolder(output, "message");
                                        break decodeRecord;
                                    }
                                    throw new IllegalArgumentException("bad base-64");
                                }
                                packet = PacketParser.decodePacket(encoded);
                            }
                        }
                        // A record matching the error packet by key and value is delivered and
                        // then ends the loop; a false return from onPacket also stops the
                        // remaining records from being decoded.
                        if (errorPacket.key.equals(packet.key) && ((String) errorPacket.value).equals(packet.value)) {
                            packetCallback.onPacket(errorPacket);
                            break;
                        }
                        if (!packetCallback.onPacket(packet)) {
                            break;
                        }
                    }
                } else {
                    packetCallback.onPacket(errorPacket);
                }
                // Unless the transport closed during the callbacks, polling is cleared and
                // pollComplete emitted, the event the pause in type 8 waits for; a new poll starts
                // only while the state is still OPEN.
                if (pollTransport.readyState != EngineState.CLOSED) {
                    pollTransport.polling = false;
                    pollTransport.emit("pollComplete", new Object[0]);
                    if (pollTransport.readyState == EngineState.OPEN) {
                        pollTransport.poll();
                        return;
                    }
                    if (pollLogger.isLoggable(Level.FINE)) {
                        pollLogger.fine("ignoring poll - transport state '" + pollTransport.readyState + "'");
                        return;
                    }
                    return;
                }
                return;
            case 12:
                // Same cause extraction as type 10, reported as a poll error.
                Object[] pollErrorArgs = (Object[]) this.payload;
                Exception pollError = (pollErrorArgs.length <= 0 || !(pollErrorArgs[0] instanceof Exception)) ? null : (Exception) pollErrorArgs[0];
                XhrPollingTransport errorTransport = ((PollingCallback) this.owner).transport;
                Logger pollErrorLogger = XhrPollingTransport.xhrLogger;
                errorTransport.getClass();
                errorTransport.emit("error", new EngineException("xhr poll error", pollError));
                return;
            case 13:
                Command command = (Command) this.payload;
                EventSink eventSink = (EventSink) this.owner;
                eventSink.getClass();
                eventSink.handle(command);
                return;
            // Text and binary sends both wrap the payload as a message packet; only the payload
            // type differs between this branch and the next.
            case 14:
                EngineSocket engineSocket = (EngineSocket) this.owner;
                String message = (String) this.payload;
                engineSocket.getClass();
                engineSocket.sendPacket(new KeyValueHolder(message, "message"));
                return;
            case 15:
                EngineSocket binarySocket = (EngineSocket) this.owner;
                byte[] binaryMessage = (byte[]) this.payload;
                binarySocket.getClass();
                binarySocket.sendPacket(new KeyValueHolder(binaryMessage, "message"));
                return;
            // The first callback of the array is registered once for upgrade and once for
            // upgradeError, so it runs on either outcome of the upgrade.
            case 16:
                EngineSocket upgradingSocket = (EngineSocket) this.payload;
                Callback[] callbacks = (Callback[]) this.owner;
                upgradingSocket.once("upgrade", callbacks[0]);
                upgradingSocket.once("upgradeError", callbacks[0]);
                return;
            // Sends an acknowledgement at most once per callback: the shared sent flag is checked
            // and set before sending, so repeated calls do nothing. The arguments are copied in
            // order into a JSONArray and written as EncodedKey type 3 carrying the callback's ack
            // id; the log line shows null for an empty argument list.
            case 17:
                Object[] ackArgs = (Object[]) this.payload;
                AckCallback ackCallback = (AckCallback) this.owner;
                boolean[] sentFlags = ackCallback.sent;
                if (!sentFlags[0]) {
                    sentFlags[0] = true;
                    Logger ackLogger = ClientSocket.socketLogger;
                    if (ackLogger.isLoggable(Level.FINE)) {
                        ackLogger.fine(String.format("sending ack %s", ackArgs.length != 0 ? ackArgs : null));
                    }
                    JSONArray ackData = new JSONArray();
                    for (Object arg : ackArgs) {
                        ackData.put(arg);
                    }
                    EncodedKey encodedKey = new EncodedKey(3, ackData);
                    encodedKey.id = ackCallback.ackId;
                    ackCallback.socket.writePacket(encodedKey);
                    return;
                }
                return;
            // Writing requires the socket to be OPEN; any other state throws a RuntimeException
            // and the packets are not written.
            case 18:
                Socket socket = (Socket) this.owner;
                if (socket.readyState != EngineState.OPEN) {
                    throw new RuntimeException("Transport not open");
                }
                socket.write((KeyValueHolder[]) this.payload);
                return;
            // Compares the popup content's screen position with the anchor point; each coordinate
            // greater than the anchor's is mirrored to the other side, while a smaller or equal
            // one stays. Example: anchor (100, 50) and position (120, 40) give dx 20 and dy -10,
            // so the popup moves to (80, 40); the -1 sizes keep its current width and height.
            case 19:
                PopupWindow popupWindow = (PopupWindow) this.payload;
                View contentView = popupWindow.getContentView();
                int[] location = new int[2];
                contentView.getLocationOnScreen(location);
                Point point = new Point(location[0], location[1]);
                Point anchor = (Point) this.owner;
                if (point.x != anchor.x || point.y != anchor.y) {
                    int newX = point.x;
                    int anchorX = anchor.x;
                    int dx = newX - anchorX;
                    int newY = point.y;
                    int anchorY = anchor.y;
                    int dy = newY - anchorY;
                    if (newX > anchorX) {
                        newX = anchorX - dx;
                    } else {
                        newX = dx + anchorX;
                    }
                    if (newY > anchorY) {
                        newY = anchorY - dy;
                    } else {
                        newY = dy + anchorY;
                    }
                    popupWindow.update(newX, newY, -1, -1);
                    return;
                }
                return;
            // Headers are emitted first, then the engine becomes OPEN and writable before the open
            // event, so open listeners already see a writable engine.
            case 20:
                Map responseHeaders = (Map) this.payload;
                WebSocketEngine webSocketEngine = ((EngineHolderWrapper) this.owner).engine;
                webSocketEngine.emit("responseHeaders", responseHeaders);
                webSocketEngine.readyState = EngineState.OPEN;
                webSocketEngine.writable = true;
                webSocketEngine.emit("open", new Object[0]);
                return;
            // Text frames are parsed by PacketParser, while binary frames in the next branch are
            // wrapped as a message without parsing.
            case 21:
                String encodedPacket = (String) this.payload;
                WebSocketEngine textEngine = ((EngineHolderWrapper) this.owner).engine;
                textEngine.emit("packet", PacketParser.decodePacket(encodedPacket));
                return;
            case 22:
                WebSocketEngine binaryEngine = ((EngineHolderWrapper) this.owner).engine;
                byte[] packetBytes = ((ByteSequence) this.payload).toByteArray();
                binaryEngine.emit("packet", new KeyValueHolder(packetBytes, "message"));
                return;
            // Wraps the socket exception as the cause of an engine error event.
            case 23:
                EngineHolderWrapper errorWrapper = (EngineHolderWrapper) this.owner;
                Exception socketError = (Exception) this.payload;
                errorWrapper.engine.emit("error", new EngineException("websocket error", socketError));
                return;
            // Handles a tracked client's connection result, doing nothing if the manager no longer
            // holds an entry for the client key. On success the tracker is marked connected; a
            // client that requires sign-in fetches its remote service only once an account
            // accessor is stored, which type 26 does, while other clients fetch at once with their
            // own scopes. Whichever of types 24 and 26 runs second makes that call, since each
            // checks what the other sets. A nonzero b goes to the holder as a failure.
            case 24:
                ClientConnectionTracker connectionTracker = (ClientConnectionTracker) this.owner;
                ConnectionResult connectionResult = (ConnectionResult) this.payload;
                GmsClient gmsClient = (GmsClient) connectionTracker.client;
                SignInHolder signInHolder = (SignInHolder) ((ApiManager) connectionTracker.apiManager).clients.get((ClientKey) connectionTracker.clientKey);
                if (signInHolder != null) {
                    if (connectionResult.b == 0) {
                        connectionTracker.connected = true;
                        if (gmsClient.requiresSignIn()) {
                            if (connectionTracker.connected) {
                                RemoteAccountAccessor accessor = (RemoteAccountAccessor) connectionTracker.accountAccessor;
                                if (accessor != null) {
                                    gmsClient.getRemoteService(accessor, (Set) connectionTracker.scopes);
                                }
                            }
                        } else {
                            try {
                                gmsClient.getRemoteService(null, gmsClient.getScopes());
                            } catch (SecurityException securityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                                gmsClient.disconnect("Failed to get service from broker.");
                                signInHolder.onConnectionFailed(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        signInHolder.onConnectionFailed(connectionResult, null);
                    }
                }
                return;
            // Attaches the request's group controller to the owner handler only when the request
            // carries one.
            case 25:
                RequestInfo info = (RequestInfo) this.payload;
                GroupHandler groupHandler = (GroupHandler) this.owner;
                GroupController groupController = info.groupController;
                if (groupController != null) {
                    groupHandler.attach(groupController);
                    return;
                }
                return;
            // Processes a sign-in response; the sign-in client is disconnected on every path. A
            // successful response whose resolve-account result failed is logged with Log.wtf and
            // reported as that failure. On full success the binder becomes an account accessor
            // and, when both it and the scopes are present, both are stored on the tracker, with
            // the remote service fetched right away if the client is already connected.
            case 26:
                SignInFlow signInCoordinator = (SignInFlow) this.owner;
                zak signInResponse = (zak) this.payload;
                ConnectionResult signInResult = signInResponse.b;
                if (signInResult.b == 0) {
                    zav resolveAccountResponse = signInResponse.c;
                    TrackerFactory.requireNonNull(resolveAccountResponse);
                    ConnectionResult accountResult = resolveAccountResponse.c;
                    if (accountResult.b != 0) {
                        String failureText = String.valueOf(accountResult);
                        // The builder is sized to the failure text plus 48, exactly the length of
                        // the fixed prefix appended next.
                        StringBuilder messageBuilder = new StringBuilder(failureText.length() + 48);
                        messageBuilder.append("Sign-in succeeded with resolve account failure: ");
                        messageBuilder.append(failureText);
                        Exception failureTrace = new Exception();
                        Log.wtf("SignInCoordinator", messageBuilder.toString(), failureTrace);
                        signInCoordinator.callbacks.onSignInFailed(accountResult);
                        signInCoordinator.signInClient.disconnect();
                        return;
                    }
                    ClientConnectionTracker signInTracker = signInCoordinator.callbacks;
                    IBinder iBinder = resolveAccountResponse.b;
                    RemoteAccountAccessor accountAccessor;
                    if (iBinder == null) {
                        accountAccessor = null;
                    } else {
                        int stubCode = AccessorStub.CODE;
                        // queryLocalInterface returns the object itself when the binder lives in
                        // this process; otherwise calls go through a proxy over the binder.
                        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof RemoteAccountAccessor) {
                            accountAccessor = (RemoteAccountAccessor) localInterface;
                        } else {
                            accountAccessor = new InterfaceProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                        }
                    }
                    Set grantedScopes = signInCoordinator.scopes;
                    signInTracker.getClass();
                    if (accountAccessor != null && grantedScopes != null) {
                        signInTracker.accountAccessor = accountAccessor;
                        signInTracker.scopes = grantedScopes;
                        if (signInTracker.connected) {
                            ((GmsClient) signInTracker.client).getRemoteService(accountAccessor, grantedScopes);
                        }
                    } else {
                        // A missing accessor or missing scopes counts as a failed sign-in with
                        // ConnectionResult(4).
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        signInTracker.onSignInFailed(new ConnectionResult(4));
                    }
                } else {
                    signInCoordinator.callbacks.onSignInFailed(signInResult);
                }
                signInCoordinator.signInClient.disconnect();
                return;
            case 27:
                resolveConnectionError();
                return;
            // Queues listener event 25 carrying a WaterfallManager built from the owner task, then
            // flushes the queue so it is delivered now.
            case 28:
                GdprController gdprController2 = (GdprController) this.payload;
                Task task = (Task) this.owner;
                int sdkInt = Util2.sdkInt;
                ListenerQueue listenerQueue = ((PlayerHolder) gdprController2.target).player.listeners;
                listenerQueue.queueEvent(25, new WaterfallManager(task, 26));
                listenerQueue.flushEvents();
                return;
            // Every type not handled above lands here: the player's event collector builds an
            // event time for its current reading period and sends event 1020 with a source built
            // from that time and the owner listener.
            default:
                GdprController gdprController3 = (GdprController) this.payload;
                Listener listener = (Listener) this.owner;
                synchronized (listener) {
                }
                int sdkInt2 = Util2.sdkInt;
                EventCollector eventCollector = ((PlayerHolder) gdprController3.target).player.eventCollector;
                EventTimestamp eventTime = (EventTimestamp) eventCollector.createEventTime((MediaPeriodId) eventCollector.periodQueue.readingPeriodId);
                eventCollector.sendEvent(eventTime, 1020, new RequestSource(eventTime, listener));
                return;
        }
    }

    /**
     * For type 0 the text is the helper's rendering of the simple class name plus one new entry
     * whose value is the owner future; the entry is linked after the helper's current tail and
     * becomes the new tail. Other types use Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.taskType) {
            case 0:
                AdNetworkListener helper = new AdNetworkListener(ConcurrentTask.class.getSimpleName(), 25);
                CallbackFuture describedFuture = (CallbackFuture) this.owner;
                ListenerMap listenerMap = new ListenerMap(27, false);
                ((ListenerMap) helper.tail).next = listenerMap;
                helper.tail = listenerMap;
                listenerMap.value = describedFuture;
                return helper.toString();
            default:
                return super.toString();
        }
    }
}
