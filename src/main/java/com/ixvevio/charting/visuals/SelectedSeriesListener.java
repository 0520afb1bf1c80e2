package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.renderableSeries.ISelectableSeries;

import observable.CollectionChangedArgs;

/**
 * Told when series are selected or deselected on a surface, by a modifier collection.
 */
public interface SelectedSeriesListener {
    void bind(CollectionChangedArgs<? extends ISelectableSeries> args);

    void unbind(CollectionChangedArgs<? extends ISelectableSeries> args);

    void resetBindings();
}
