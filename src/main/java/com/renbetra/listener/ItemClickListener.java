package com.renbetra.listener;

import android.view.View;

/**
 * Simple click listener, which passes call data
 * along with click event to callback method
 *
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * The position is captured once; if the item later moves, clicks still report this value.
     */
    public ItemClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    final ItemClickCallback callback;
    final int position;

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    /**
     * Receives the stored position together with the clicked view.
     */
    public interface ItemClickCallback {
        void onItemClick(int position, View v);
    }

}
