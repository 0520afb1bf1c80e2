/*
 * Turns a click on a view into an order callback, reading the string tag stored under
 * R.id.tag_value and passing it on; OrderItemViewHolder attaches it to its hidden-button
 * container.
 */
package com.renbetra.ui.ordersManager;

import android.view.View;

import com.renbetra.R;
import com.renbetra.di.ViewTagReader;

final class OrderItemClickListener implements View.OnClickListener {
    final OrderItemViewHolder.OrderClickListener callback;

    OrderItemClickListener(OrderItemViewHolder.OrderClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        ViewTagReader.TagAccessor accessor = ViewTagReader.companion;
        String orderObject = accessor.getStringTag(R.id.tag_value, view);
        callback.onOrderClick(orderObject);
    }
}
