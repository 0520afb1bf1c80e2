/*
 * Binds the name view of one broker row and forwards taps as a position. The listener is kept in a
 * field and fetched through getCallback when the click happens. The position comes from the tag
 * the adapter set on the name view while binding.
 */
package com.renbetra.ui.selectBroker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.di.ViewTagReader;

public final class BrokerViewHolder extends RecyclerView.ViewHolder {

    private BrokerSelectListener callback;
    private TextView brokerNameView;

    public BrokerViewHolder(View itemView, BrokerViewHolder.BrokerSelectListener callback) {
        super(itemView);
        this.callback = callback;
        TextView nameView = (TextView) itemView.findViewById(ViewIds.tv_broker_name);
        this.brokerNameView = nameView;
        // The clicked position is read back from the tag set while binding
        this.brokerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BrokerSelectListener listener = getCallback();
                int position = ViewTagReader.companion.getIntTag(R.id.tag_position, it);
                listener.onBrokerSelected(position);
            }
        });
    }

    public final BrokerSelectListener getCallback() {
        return this.callback;
    }

    public final TextView getBrokerNameView() {
        return this.brokerNameView;
    }

    /**
     * Receives the index of the tapped broker in the adapter's list.
     */
    public interface BrokerSelectListener {
        void onBrokerSelected(int position);
    }
}
