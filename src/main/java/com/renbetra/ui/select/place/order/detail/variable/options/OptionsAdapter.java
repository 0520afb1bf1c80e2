/*
 * Shows a fixed list of option strings with a tick beside the one whose index equals
 * selectedPosition. Every holder gets the same listener, and binding stores the row's position as
 * a tag on the root view so the holder can report it when tapped. The selection is set once in the
 * constructor, and nothing here changes it after a tap.
 */
package com.renbetra.ui.select.place.order.detail.variable.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;

import java.util.List;

public final class OptionsAdapter extends RecyclerView.Adapter<OptionViewHolder> {


    private List<String> options;

    /**
     * Index into options of the ticked row; a value outside 0..size-1, such as -1, leaves every
     * tick hidden.
     */
    private int selectedPosition;

    private OptionViewHolder.OnOptionSelectedListener callback;

    public OptionsAdapter(List<String> mOptions, int selectedPosition,
                          OptionViewHolder.OnOptionSelectedListener callback) {
        this.options = mOptions;
        this.selectedPosition = selectedPosition;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // Positions outside the list are skipped, so the recycled row keeps whatever it showed
        // before.
        if (position >= 0 && position < options.size()) {
            String option = options.get(position);
            holder.getTitleView().setText(option);
            holder.getRootView().setTag(R.id.tag_position, position);
            // Only the selected option shows the tick
            holder.getTickView().setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_options, parent, false);
        return new OptionViewHolder(view, callback);
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

}
