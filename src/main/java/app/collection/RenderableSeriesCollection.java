/*
 * An observable list of renderable series, with no behavior beyond ObservableList.
 */
package app.collection;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

import observable.ObservableList;

public class RenderableSeriesCollection extends ObservableList<IRenderableSeries> {
}
