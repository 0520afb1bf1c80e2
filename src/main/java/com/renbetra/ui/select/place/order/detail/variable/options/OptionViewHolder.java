/*
 * Holds the views of one option row and turns a tap on the row into a position callback. The
 * constructor looks up the name, tick and root views once, and the adapter later writes the text,
 * the tick visibility and a position tag into them while binding. A tap reports that tag rather
 * than the holder's own adapter position, so the value passed on is whatever the last bind stored.
 */
package com.renbetra.ui.select.place.order.detail.variable.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.di.ViewTagReader;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;

    private View rootView;

    private final ImageView tickView;

    public OptionViewHolder(View itemView, OnOptionSelectedListener callback) {
        super(itemView);
        TextView nameView = (TextView) itemView.findViewById(ViewIds.cell_name);
        this.titleView = nameView;
        ImageView tick = (ImageView) itemView.findViewById(ViewIds.cell_tick);
        this.tickView = tick;
        ConstraintLayout rootLayout = (ConstraintLayout) itemView.findViewById(ViewIds.cell_root);
        this.rootView = rootLayout;
        // The clicked position is read back from the tag set while binding
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                int position = ViewTagReader.companion.getIntTag(R.id.tag_position, it);
                callback.onOptionSelected(position);
            }
        });
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final View getRootView() {
        return this.rootView;
    }

    public final ImageView getTickView() {
        return this.tickView;
    }

    /**
     * Receives the index of the tapped option, taken from the position tag on the row's root view.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }
}
