/*
 * Reads once the numeric code stored under the infusion reference at child macAddress, then the
 * child named by VerificationCodes.getEmailCodeKey, and passes it to the Callback. It gives up
 * after one minute. start attaches a single-value listener and arms a Timer. Data, a cancelled
 * read or the timeout each end in release, which stops the timer, detaches the listener and clears
 * pending posts on the main-looper Handler. onTimeout is posted to that Handler, so it runs on the
 * main thread, and the callback is read only at delivery.
 */
package com.renbetra.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.renbetra.constants.VerificationCodes;
import com.renbetra.provider.FirebaseRefs;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class InvitationCodeObserver {

    public interface Callback {
        void onTimeout();
        void onError(String message);
        void onCodeReceived(long code);
    }

    private final long timeoutMillis;

    private DatabaseReference databaseRef;
    private ValueEventListener dataListener;
    private Timer timer;
    private Handler handler;
    /**
     * Path segment under the infusion reference; fixed at construction and reused by each start.
     */
    private String macAddress;
    private InvitationCodeObserver.Callback callback;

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

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Intrinsics.checkNotNullParameter(dataSnapshot, "p0");
                timber.log.Timber.d("downloaded code");
                Object v = dataSnapshot.getValue();
                // Firebase returns whole numbers as Long, so an integer value passes through. A
                // missing value or any other type, such as text or a fractional number, becomes 0,
                // so 0 is indistinguishable from no code.
                Long key = (Long) (v instanceof Long ? v : null);
                long finalKey = key != null ? key : 0L;
                // Released before the callback, so a callback that calls start again keeps its new
                // listener and timer.
                release();
                Callback c = callback;
                boolean flag = c != null;
                if(flag) {
                    c.onCodeReceived(finalKey);
                }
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

    public final void start() {
        timber.log.Timber.d("Start observer infusion key");
        databaseRef = FirebaseRefs.INSTANCE.getInfusionReference().child(macAddress)
                .child(VerificationCodes.getEmailCodeKey());
        dataListener = createDataListener();
        // Created before the listener and timer so the timeout has a Handler to post to.
        handler = new Handler(Looper.getMainLooper());
        Query r = databaseRef;
        boolean flag = r != null;
        if(flag) {
            ValueEventListener l = dataListener;
            Intrinsics.checkNotNull(l);
            r.addListenerForSingleValueEvent(l);
            startTimeout();
        }
    }

    public final Callback getCallback() {
        return callback;
    }

    public final void release() {
        timber.log.Timber.d("Release");
        cancelTimer();
        Query r = databaseRef;
        boolean flag1 = (r != null);
        if(flag1 && dataListener != null) {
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

    /**
     * The timeout is fixed at one minute here; macAddress is only read when start builds the path.
     */
    public InvitationCodeObserver(String macAddress) {
        this.macAddress = macAddress;
        this.timeoutMillis = TimeUnit.MINUTES.toMillis(1);
    }
}
