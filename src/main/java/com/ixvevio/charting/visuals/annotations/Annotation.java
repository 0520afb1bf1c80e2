package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.axes.AxisAlignment;

import app.core.lifecycle.Attachable;
import app.core.lifecycle.UpdateSuspendable;
import chart.axis.mode.CoordinateModeProvider;
import observable.CollectionChangedArgs;

/**
 * A chart annotation placed by data coordinates on one X and one Y axis.
 */
public interface Annotation extends AdornerProvider, Attachable, UpdateSuspendable {
    String getXAxisId();

    String getYAxisId();

    void setX2(Comparable x2);

    AnnotationSurface getAnnotationSurface();

    boolean getIsEditable();

    boolean isSelected();

    void setSelected(boolean isSelected);

    void applyStyle(CoordinateModeProvider styleProvider);

    void onAxesChanged(Axis xAxis, Axis yAxis);

    void onAxisPropertyChanged(Axis axis, AxisAlignment oldValue, AxisAlignment newValue);

    void onXAxisChanged(CollectionChangedArgs<Axis> e);

    void onYAxisChanged(CollectionChangedArgs<Axis> e);

    void updateXAxis();

    void updateYAxis();
}
