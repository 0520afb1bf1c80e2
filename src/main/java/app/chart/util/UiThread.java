/*
 * Helpers for running work on the Android main thread through one Handler bound to the main
 * Looper. It also provides small Runnables that change a single View when run, meant to be posted
 * with these helpers.
 */
package app.chart.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class UiThread {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        // Compares the current thread with the main Looper's thread, so it works from any thread.
        return Thread.currentThread().equals(mainHandler.getLooper().getThread());
    }

    public static void postToMain(final Runnable action) {
        mainHandler.post(action);
    }

    /**
     * On the main thread the action runs at once, before this returns; from any other thread it is
     * queued and runs later.
     */
    public static void runOnMain(final Runnable action) {
        if (isMainThread()) {
            action.run();
        } else {
            postToMain(action);
        }
    }

    public final static class InvalidateRunnable implements Runnable {
        private final View view;

        public InvalidateRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Layout is requested as well as a redraw, so size changes are picked up and not just
            // repainted.
            view.requestLayout();
            view.invalidate();
        }
    }

    public final static class RequestLayoutRunnable implements Runnable {
        private final View view;

        public RequestLayoutRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
        }
    }

    public final static class HideViewRunnable implements Runnable {
        private final View view;

        public HideViewRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // INVISIBLE keeps the view's space in the layout, so hiding it does not move its
            // siblings.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public final static class ShowViewRunnable implements Runnable {
        private final View view;

        public ShowViewRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // The view is made visible first, then layout is requested so its size is measured
            // again.
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        }
    }
}
