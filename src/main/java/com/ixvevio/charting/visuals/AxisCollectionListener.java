package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.axes.Axis;

import observable.CollectionChangedArgs;

/**
 * Told of changes to the collections of a surface, by a modifier collection.
 */
public interface AxisCollectionListener {
    void attachListeners(CollectionChangedArgs<Axis> args);

    void detachListeners(CollectionChangedArgs<Axis> args);

    void refreshListeners();

    void clearListeners();
}
