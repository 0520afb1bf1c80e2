/*
 * Tracks the chart's current coordinate mode and restyles its annotations when the mode changes.
 * The constructor uses the EventAggregator resolved from the chart's services to subscribe to
 * CoordinateAxisBase messages. Each message runs updateMode. updateMode first stores the mode,
 * then holds a chart suspension while it passes this controller, as the mode provider, to
 * applyStyle on every annotation.
 */
package chart.axis.mode;

import app.core.function.ValueConsumer;
import app.core.lifecycle.Disposable;
import app.events.EventAggregator;
import com.ixvevio.charting.visuals.annotations.Annotation;
import com.ixvevio.charting.visuals.ChartSurface;

import java.util.ArrayList;

public class CoordinateModeController implements CoordinateModeProvider {
  private final ChartSurface axis;
  private CoordinateMode mode;

  public CoordinateModeController(ChartSurface chart) {
    this.axis = chart;

    chart.getServices().resolve(EventAggregator.class).subscribe(
            CoordinateAxisBase.class, new ValueConsumer<CoordinateAxisBase>() {
              @Override
              public void accept(CoordinateAxisBase value) {
                updateMode(value.getMode());
              }
            }, true);
  }

  private void updateMode(CoordinateMode mode) {
    // The mode is stored before any annotation is restyled, so an annotation that reads getMode()
    // from this provider inside applyStyle sees the new value.
    this.mode = mode;

    final ChartSurface chart = axis;
    // The finally block disposes this suspension, so it is released even if a cast or an
    // applyStyle call throws.
    final Disposable updateSuspender = chart.acquireSuspension();

    try {
      final ArrayList annotations = chart.getAnnotations();

      // A null annotation list is skipped. Every entry is cast to Annotation, so any other type throws.
      if (annotations != null) {
        // The size is read once, before the loop starts.
        for (int i = 0, size = annotations.size(); i < size; i++) {
          ((Annotation) annotations.get(i)).applyStyle(this);
        }
      }
    } finally {
      updateSuspender.dispose();
    }
  }

  @Override
  public final CoordinateMode getMode() {
    return mode;
  }
}
