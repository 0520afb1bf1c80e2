/*
 * Lists the available brokers by short name and passes taps on through the holder's listener. A
 * null broker list counts as empty: getItemCount returns 0 and binding does nothing. Binding
 * writes the broker's index as a tag on the name view, and the holder reads it back on click, so
 * the callback receives an index into the same list this adapter holds.
 */
package com.renbetra.ui.selectBroker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;

import it.trade.model.reponse.TradeItAvailableBrokersResponse;

import java.util.List;

public final class BrokerAdapter extends RecyclerView.Adapter<BrokerViewHolder> {


    private List<TradeItAvailableBrokersResponse.Broker> brokers;

    private BrokerViewHolder.BrokerSelectListener callback;

    public BrokerAdapter(List<TradeItAvailableBrokersResponse.Broker> brokers,
                         BrokerViewHolder.BrokerSelectListener callback) {
        this.brokers = brokers;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(BrokerViewHolder holder, int position) {
        if (this.brokers != null) {
            List<TradeItAvailableBrokersResponse.Broker> brokerList = this.brokers;
            CharSequence shortName = brokerList.get(position).shortName;

            TextView nameView = holder.getBrokerNameView();
            // An empty short name is swapped for an empty literal, so the text shown is the same
            // either way.
            nameView.setText(shortName.length() == 0 ? (CharSequence) "" : shortName);
            holder.getBrokerNameView().setTag(R.id.tag_position, position);
        }

    }

    @Override
    public BrokerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_broker, parent, false);
        return new BrokerViewHolder(view, callback);
    }


    @Override
    public int getItemCount() {
        List<TradeItAvailableBrokersResponse.Broker> brokerList = this.brokers;
        return brokerList != null ? brokerList.size() : 0;
    }
}
