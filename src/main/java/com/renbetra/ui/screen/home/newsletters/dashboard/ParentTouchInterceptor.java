/*
 * Keeps a nested RecyclerView's drag from being claimed by its scrolling parent. On each move
 * event it asks the parent chain to stop intercepting, then lets the nested list handle the touch
 * as usual.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ParentTouchInterceptor implements RecyclerView.OnItemTouchListener {

    ParentTouchInterceptor() {
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull RecyclerView recyclerView, @NotNull MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        // On a move (action 2), keep the parent from taking over the nested list's scroll
        if (motionEvent.getAction() == 2) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false means this listener never takes over the gesture, so RecyclerView does
        // not route events to onTouchEvent here.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    @Override
    public void onTouchEvent(@NotNull RecyclerView recyclerView, @NotNull MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }
}
