package chart.axis.mode;

import app.core.function.ValueConsumer;
import app.core.lifecycle.Disposable;
import app.events.EventAggregator;
import com.ixvevio.charting.visuals.annotations.k_2;
import com.ixvevio.charting.visuals.h_2;

import java.util.ArrayList;

public class CoordinateModeController implements CoordinateModeProvider {
  private final h_2 axis;
  private CoordinateMode mode;

  public CoordinateModeController(h_2 chart) {
    this.axis = chart;

    // Each CoordinateAxisBase message replaces the stored mode and passes this controller to every
    // annotation.
    chart.getServices().b(EventAggregator.class).subscribe(
            CoordinateAxisBase.class, new ValueConsumer<CoordinateAxisBase>() {
              @Override
              public void accept(CoordinateAxisBase value) {
                updateMode(value.getMode());
              }
            }, true);
  }

  private void updateMode(CoordinateMode mode) {
    this.mode = mode;

    final h_2 chart = axis;
    // Updates are suspended while the annotations are notified. They are resumed in finally, even
    // if a notification throws.
    final Disposable updateSuspender = chart.l0();

    try {
      final ArrayList annotations = chart.getAnnotations();

      // A null annotation list is skipped. Every entry is cast to k_2, so any other type throws.
      if (annotations != null) {
        for (int i = 0, size = annotations.size(); i < size; i++) {
          ((k_2) annotations.get(i)).i(this);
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
