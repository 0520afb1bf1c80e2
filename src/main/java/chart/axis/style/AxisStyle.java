/*
 * Contract for the resolved set of axis pens, fill effects, line text styles, sizes, resource ids
 * and annotation grip that a StyleApplier receives. ThemedAxisStyle implements it from the
 * attributes of one theme style.
 */
package chart.axis.style;

import chart.render.model.Pen;
import chart.render.model.StrokeEffect;
import chart.render.model.TextStyle;
import com.ixvevio.charting.visuals.annotations.ResizingGrip;

public interface AxisStyle {

  Pen getSecondaryStyle();

  StrokeEffect getBandFillStyle();

  Pen getGridLineStyle();

  Pen getTickStyle();

  StrokeEffect getMajorFillStyle();

  ResizingGrip getAnnotationStyle();

  int getStyleId();

  StrokeEffect getMinorFillStyle();

  StrokeEffect getBackgroundFillStyle();

  Pen getRenderableSeriesAreaBorderStyle();

  StrokeEffect getRenderableSeriesAreaFillStyle();

  float getTextSize();

  Pen getLabelStyle();

  float getPadding();

  Pen getTitleStyle();

  /**
   * In ThemedAxisStyle this returns the minor-line text style.
   */
  TextStyle getLineStroke();

  int getTextStyleId();

  int getStyleRes();

  Pen getCursorStyle();

  TextStyle getMajorLine();
}
