/*
 * Feeds a list of TechIndicator entries to a list or spinner widget and shows each entry's name in
 * one text view. The adapter keeps the caller's list itself, so the count and the rows read its
 * current contents.
 */
package com.renbetra.ui.stock.info.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetra.R;
import com.renbetra.model.data.TechIndicator;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TechIndicatorAdapter2 extends BaseAdapter {

    private final ArrayList<TechIndicator> indicators;

    public TechIndicatorAdapter2(Context context, ArrayList<TechIndicator> indicators) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(indicators, "indicators");


        this.indicators = indicators;
    }

    @Override
    public TechIndicator getItem(int position) {
        TechIndicator item = indicators.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "indicators[position]");
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an id names a different entry once the list changes order
        // or size.
        return position;
    }

    @Override
    public int getCount() {
        return indicators.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and only otherwise inflates spinner_text_item,
        // not yet attached to the parent.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                    .inflate(R.layout.spinner_text_item, parent, false);
        }

        Intrinsics.checkNotNullExpressionValue(view, "view");
        TextView title = view.findViewById(com.renbetra.ViewIds.title);
        Intrinsics.checkNotNullExpressionValue(title, "view.title");
        // Rebinds the title on every call, since a recycled row still shows the name of the entry
        // it last held.
        title.setText(indicators.get(position).getName());

        return view;
    }
}
