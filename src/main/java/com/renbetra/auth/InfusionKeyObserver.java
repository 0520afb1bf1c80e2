/*
 * Reads the value at FirebaseRefs' cf-pass-key reference once and hands it to the Callback, giving
 * up after one minute. start attaches a single-value listener and arms a Timer. Whichever comes
 * first, data, a cancelled read or the timeout, ends in release, which stops the timer, detaches
 * the listener and drops pending main-thread posts. The timeout fires on the Timer's thread but is
 * posted to a main-looper Handler, so onTimeout runs on the main thread. The callback is read at
 * delivery, so it can be set before or after start.
 */
package com.renbetra.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.renbetra.provider.FirebaseRefs;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class InfusionKeyObserver {

    private final long timeoutMillis = TimeUnit.MINUTES.toMillis(1);

    private DatabaseReference databaseRef;
    private ValueEventListener dataListener;
    private Timer timer;
    private Handler handler;

    private InfusionKeyObserver.Callback callback;

    /**
     * cancel drops the scheduled timeout task and purge clears it from the timer's queue. Nulling
     * the field lets startTimeout and release tell whether a timer is armed.
     */
    private final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) {
            timer.purge();
        }
        timer = null;
    }

    // Reports a timeout on the main thread and releases the observer.
    private final TimerTask createTimeoutTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // The handler is read when the timer fires; after release it is null and the task
                // does nothing.
                Handler h = InfusionKeyObserver.this.handler;
                boolean flag = h != null;
                if(flag) {
                    h.post(new Runnable() {
                        @Override
                        public final void run() {
                            timber.log.Timber.d("Observer timeout");
                            Callback c = callback;
                            boolean flag2 = c != null;
                            if(flag2) {
                                c.onTimeout();
                            }
                           release();
                        }
                    });
                }
            }
        };
    }

    private final ValueEventListener createDataListener() {
        return new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Intrinsics.checkNotNullParameter(databaseError, "p0");
                Callback c = callback;
                boolean flag = c != null;
                if(flag) {
                    String message = databaseError.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message, "p0.message");
                    c.onError(message);
                }
                release();
                timber.log.Timber.d("register contact cancel");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Intrinsics.checkNotNullParameter(dataSnapshot, "p0");
                timber.log.Timber.d("downloaded key");
                Object v = dataSnapshot.getValue();
                // A missing value, or one that is not a String, is passed on as an empty string,
                // never null.
                String key = (String) (v instanceof String ? v : null);
                String finalKey = key != null ? key : "";
                // Release runs before the callback, so a callback that calls start again gets
                // fresh state that this release does not clear.
                release();
                Callback c = callback;
                boolean flag = c != null;
                if(flag) {
                    c.onKeyReceived(finalKey);
                }
            }
        };
    }

    /**
     * Cancelling first keeps at most one timer armed per observer.
     */
    private final void startTimeout() {
        cancelTimer();
        timer = new Timer();
        Timer t = timer;
        if(t != null) {
            TimerTask timeoutTask = createTimeoutTask();
            timer.schedule(timeoutTask, timeoutMillis);
        }
    }

    public final void start() {
        timber.log.Timber.d("Start observer infusion key");
        databaseRef = FirebaseRefs.INSTANCE.getCfPassKeyReference();
        dataListener = createDataListener();
        // The handler is created before the listener and timer, so a timeout that fires has
        // somewhere to post.
        handler = new Handler(Looper.getMainLooper());
        Query r = databaseRef;
        boolean flag = r != null;
        if(flag) {
            ValueEventListener l = dataListener;
            boolean flag2 = l != null;
            if(flag2) {
                r.addListenerForSingleValueEvent(l);
                startTimeout();
            }
        }
    }

    public final Callback getCallback() {
        return callback;
    }

    /**
     * Every step checks for null or clears a field, so a second call only logs.
     */
    public final void release() {
        timber.log.Timber.d("Release");
        cancelTimer();
        Query r = databaseRef;
        boolean flag1 = (r != null);
        if(flag1) {
            ValueEventListener l = dataListener;
            flag1 = (l != null);
            if(flag1 && (l != null) && (r != null)) {
                r.removeEventListener(l);
            }
        }
        databaseRef = null;
        dataListener = null;
        Handler h = handler;
        boolean flag2 = (h != null);
        if(flag2) {
            // Passing null removes every pending post, including a queued timeout runnable that
            // has not run yet.
            h.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onTimeout();

        void onError(String message);

        void onKeyReceived(String key);
    }
}
