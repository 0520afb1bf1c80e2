package app.chart.modifiers;

import com.ixvevio.charting.visuals.AxisCollectionListener;
import com.ixvevio.charting.visuals.SelectedSeriesListener;
import com.ixvevio.charting.visuals.ThemeListener;
import com.ixvevio.charting.visuals.annotations.Annotation;
import com.ixvevio.charting.visuals.render.SizeChangedMessage;

import observable.CollectionChangedArgs;

/**
 * A chart interaction, such as panning or zooming, that also hears the chart's changes.
 */
public interface ChartModifier extends ModifierContract, AxisCollectionListener, SelectedSeriesListener, ThemeListener {
    void onAnnotationsChanged(CollectionChangedArgs<Annotation> args);

    void onSizeChanged(SizeChangedMessage message);

    void refresh();
}
