/*
 * Shows each TechCellItem as a "name: value" row and routes taps on the row's shape view to a
 * TechCellListener. Period keys call onCellSelected, and averaging-type keys call
 * onCellMenuRequested with the row view. Every other cell has its click handler cleared. The
 * adapter keeps the caller's list itself, not a copy.
 */
package com.renbetra.ui.stock.info.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.ui.widgets.ShapeView;
import com.renbetra.util.ext.ViewExtensionsKt;
import com.renbetra.di.NumberFormatter;

import java.util.List;

public final class TechIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TechCellItem> items;
    private final TechCellListener listener;

    public TechIndicatorAdapter(List<TechCellItem> techItems, TechCellListener listener) {
        super();
        this.items = techItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders come only from onCreateViewHolder, so this check passes for every row of this
        // adapter.
        if(holder instanceof IndicatorViewHolder) {
            View itemView = holder.itemView;
            final TechCellItem cell = this.items.get(position);

            boolean hasKey = cell.getKey() != null;

            String valueText = cell.getValue();

            // Values without a parameter key are shown as formatted numbers
            if(!hasKey) {
                // A key-less value such as "12.3456" parses and goes through NumberFormatter; text
                // that fails to parse, such as "-", is shown as it is.
                Double number = kotlin.text.StringsKt.toDoubleOrNull(cell.getValue());

                if(number != null) {
                    valueText = NumberFormatter.Companion.formatDecimals(number);
                }
            }

            String text = cell.getName() + ": " + valueText;

            IndicatorViewHolder viewHolder = (IndicatorViewHolder)holder;
            viewHolder.getLabel().setText(text);

            // With no colour set, the label keeps whatever colour it last had, since rows are
            // reused.
            if(cell.getTextColor() != null) {
                TextView label = viewHolder.getLabel();
                Integer textColor = cell.getTextColor();
                label.setTextColor(ViewExtensionsKt.getColor(itemView, textColor.intValue()));
            }

            viewHolder.getShapeView().setColor(ViewExtensionsKt.getColor(itemView, cell.getBackgroundColor()));

            if(cell.isPeriodParam()) {
                viewHolder.getShapeView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        TechCellListener listener = TechIndicatorAdapter.getListener(TechIndicatorAdapter.this);
                        if (listener != null) {
                            listener.onCellSelected(cell);
                        }
                    }
                });
            } else if(cell.isMaParam()) {
                viewHolder.getShapeView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        TechCellListener listener = TechIndicatorAdapter.getListener(TechIndicatorAdapter.this);
                        if (listener != null) {
                            TechCellItem itsCell = cell;
                            // Passes the whole row view, not the tapped shape view.
                            View itemView = holder.itemView;
                            listener.onCellMenuRequested(itsCell, itemView);
                        }
                    }
                });
            } else {
                // Cleared explicitly so that a reused row doesn't keep the previous cell's
                // handler.
                viewHolder.getShapeView().setOnClickListener(null);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tech_indicator, parent, false);
        return new IndicatorViewHolder(view);
    }

    /**
     * Lets the click handlers read the listener at tap time; a null listener just ignores the tap.
     */
    public static final TechCellListener getListener(TechIndicatorAdapter adapter) {
        return adapter.listener;
    }

    public static final class IndicatorViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ShapeView shapeView;

        /**
         * Looks up the label and shape views once per holder, so binding doesn't search the layout
         * again.
         */
        public IndicatorViewHolder(View itemView) {
            super(itemView);

            TextView label_tv = (TextView)itemView.findViewById(ViewIds.tv_tech_indicator);
            this.label = label_tv;

            ShapeView shape_label = itemView.findViewById(ViewIds.shape_view_root_tech_item);
            this.shapeView = shape_label;
        }

        public final ShapeView getShapeView() {
            return this.shapeView;
        }

        public final TextView getLabel() {
            return this.label;
        }
    }
}
