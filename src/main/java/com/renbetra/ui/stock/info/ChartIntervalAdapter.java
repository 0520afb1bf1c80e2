/*
 * Spinner adapter over chart intervals that shows each interval's short description and uses its
 * code as the item id. A row reuses convertView when one is given and otherwise inflates a spinner
 * text item. The label is resolved through the context passed to the constructor.
 */
package com.renbetra.ui.stock.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.model.data.ChartInterval;

import java.util.List;

public final class ChartIntervalAdapter extends BaseAdapter {


    private final Context context;
    private final List<ChartInterval> intervals;

    public ChartIntervalAdapter(Context context, List<? extends ChartInterval> intervals) {
        super();
        this.context = context;
        this.intervals = (List<ChartInterval>)intervals;
    }

    @Override
    public ChartInterval getItem(int position) {
        return intervals.get(position);
    }

    @Override
    public int getCount() {
        return this.intervals.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the interval's code widened to long, so two intervals with the same code share
        // an id.
        return (long)intervals.get(position).getCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                    .inflate(R.layout.spinner_text_item, parent, false);
        }

        TextView title = (TextView) view.findViewById(ViewIds.title);
        // getShortDesc is passed to Context.getString, so it holds a string resource id.
        title.setText((CharSequence)context.getString(intervals.get(position).getShortDesc()));
        return view;
    }
}
