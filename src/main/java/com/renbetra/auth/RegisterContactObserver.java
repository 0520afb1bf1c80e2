/*
 * Watches the node at child macAddress of the infusion reference and reports each snapshot to the
 * Callback as a RegisterContactResult until release is called. start attaches a continuous value
 * listener and a two-minute Timer. Each change cancels the timer, so the timer bounds only the
 * wait for the first snapshot, while a cancelled read or a timeout ends in release. After results
 * arrive, only the owner's call to release detaches the listener. The timeout is posted to a
 * main-looper Handler, so onTimeout runs on the main thread.
 */
package com.renbetra.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.renbetra.model.RegisterContactResult;
import com.renbetra.provider.FirebaseRefs;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterContactObserver {

    private final long timeoutMillis;
    private DatabaseReference databaseRef;
    private ValueEventListener dataListener;
    private Timer timer;
    private Handler handler;
    private String macAddress;
    private RegisterContactObserver.Callback callback;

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
                // Read when the timer fires; null after release, so a late task posts nothing.
                Handler h = handler;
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

            // Keeps listening after a change; only the timeout is stopped.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Intrinsics.checkNotNullParameter(dataSnapshot, "p0");
                timber.log.Timber.d("register contact data change");
                // getValue with a class maps the snapshot's fields onto that class; with no data
                // at the node it yields null, and that null still reaches onResult.
                RegisterContactResult person = dataSnapshot.getValue(RegisterContactResult.class);
                Callback c = callback;
                if(c != null) {

                    c.onResult(person);
                }
                // This runs after the callback, so a timer armed by a start call inside onResult
                // is cancelled too.
                cancelTimer();
            }
        };
    }

    private final void startTimeout() {
        // Cancelling first keeps at most one timer armed.
        cancelTimer();
        timer = new Timer();
        Timer t = timer;
        if(t != null) {
            TimerTask timeoutTask = createTimeoutTask();
            timer.schedule(timeoutTask, timeoutMillis);
        }
    }

    public final Callback getCallback() {
        return callback;
    }

    public final void start() {
        timber.log.Timber.d("Start observer infusion key");
        databaseRef = FirebaseRefs.INSTANCE.getInfusionReference().child(macAddress);
        dataListener = createDataListener();
        handler = new Handler(Looper.getMainLooper());
        Query r = databaseRef;
        boolean flag = r != null;
        if(flag) {
            ValueEventListener l = dataListener;
            Intrinsics.checkNotNull(l);
            // Unlike a single-value read, this listener fires for the current value and again on
            // every change until it is removed.
            r.addValueEventListener(l);
            startTimeout();
        }
    }

    public final void release() {
        timber.log.Timber.d("Release");
        cancelTimer();
        Query r = databaseRef;
        boolean flag1 = (r != null);
        if(flag1 && dataListener != null) {
            // Removing the listener here is the only way the continuous listening stops.
            r.removeEventListener(dataListener);
        }
        databaseRef = null;
        dataListener = null;
        Handler h = handler;
        boolean flag2 = (h != null);
        if(flag2) {
            // Passing null removes every pending post, including a queued timeout runnable.
            h.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onError(String message);
        void onResult(RegisterContactResult result);
        void onTimeout();
    }

    public RegisterContactObserver(String macAddress) {
        this.macAddress = macAddress;
        // Two minutes, to cover the wait for the first snapshot.
        this.timeoutMillis = TimeUnit.MINUTES.toMillis(2);
    }
}
