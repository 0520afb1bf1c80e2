package app.collection;

import com.ixvevio.charting.visuals.renderableSeries.i_2;

import observable.ObservableList;

/**
 * Adds nothing to ObservableList except fixing the element type.
 */
public class RenderableSeriesCollection extends ObservableList<i_2> {
}
