/*
 * Pairs a MediaCodec with a HandlerThread and a handler that posts work to it, and keeps a static
 * pool of CodecBufferInfo objects shared by all instances. idle() clears queued handler work and
 * blocks the caller until the CompletionSignal reports done.
 */
package ir.tapsell.plus;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecThreadWrapper {
   public boolean started;
   public CodecHandler handler;
   public final AtomicReference pendingError;
   public final CompletionSignal condition;
   public final HandlerThread thread;
   public static final ArrayDeque pool = new ArrayDeque();
   public static final Object lock = new Object();
   public final MediaCodec codec;

   public CodecThreadWrapper(MediaCodec targetCodec, HandlerThread looperThread) {
      CompletionSignal signal = new CompletionSignal(3);
      this.codec = targetCodec;
      this.thread = looperThread;
      this.condition = signal;
      this.pendingError = new AtomicReference();
   }

   /**
    * Reuses a pooled object when the pool has one and allocates otherwise; removal happens under
    * the pool's monitor, so two threads cannot take the same object.
    */
   public static CodecBufferInfo obtainFromPool() {
      ArrayDeque thisLock = pool;
      synchronized(thisLock) {
         return !pool.isEmpty() ? (CodecBufferInfo)pool.removeFirst() : new CodecBufferInfo();
      }
   }

   /**
    * Does nothing until started is true. Otherwise it drops every pending message, resets the
    * signal before posting message 2 so an old done flag cannot end the wait early, then waits
    * until done is set. An interrupt restores the thread's interrupt flag and is rethrown as
    * IllegalStateException.
    */
   public final void idle() {
      CompletionSignal signal = this.condition;
      if (this.started) {
         try {
            Handler h = this.handler;
            if (h == null) {
               throw null;
            } else {
               h.removeCallbacksAndMessages((Object)null);
               signal.reset();
               h = this.handler;
               if (h == null) {
                  throw null;
               } else {
                  h.obtainMessage(2).sendToTarget();
                  synchronized(signal) {
                     while (!signal.done) {
                        // wait() is looped because it can return spuriously; only the done flag
                        // ends the wait.
                        signal.wait();
                     }

                  }
               }
            }
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
         }
      }
   }
}
