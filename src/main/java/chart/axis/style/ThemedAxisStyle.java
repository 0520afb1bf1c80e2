/*
 * Resolves the axis brushes, pens, line text styles, sizes and resizing grip once, from the
 * attributes of one theme style, and serves them through getters. The constructor first converts
 * the default sizes to pixels. It then reads each ThemeStyleable attribute, falling back to a
 * default value or to a second attribute. Finally it builds the style objects from those values,
 * and the TypedArray is recycled whether or not a read fails. All fields are final, so a different
 * theme needs a new instance, and AxisStyleRegistry keeps one instance per style id.
 */
package chart.axis.style;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.visuals.annotations.DefaultResizingGrip;
import com.ixvevio.charting.visuals.annotations.ResizingGrip;

import chart.render.model.GradientBrush;
import chart.render.model.Pen;
import chart.render.model.SolidBrush;
import chart.render.model.StrokeEffect;
import chart.render.model.TextStyle;
import chart.render.util.ColorUtils;
import app.chart.visuals.DefaultStyles;
import app.chart.visuals.ThemeStyleable;

public class ThemedAxisStyle implements AxisStyle {
  /**
   * The id passed to the constructor, returned by getStyleId; AxisStyleRegistry caches the
   * instance under this same id.
   */
  private final int styleId;

  private final float textSize;

  private final float padding;

  private final StrokeEffect areaFillStyle;

  private final StrokeEffect bandFill;

  private final StrokeEffect majorFill;

  private final StrokeEffect minorFill;

  private final StrokeEffect backgroundFill;

  private final Pen labelStyle;

  private final Pen titleStyle;

  private final Pen tickStyle;

  private final Pen gridStyle;

  private final Pen cursorStyle;

  /**
   * Returned by getSecondaryStyle and built from the secondaryLineColor attribute.
   */
  private final Pen axisStyle;

  private final Pen areaBorderStyle;

  private final ResizingGrip annotationStyle;

  /**
   * getLineStroke returns minorLine and getMajorLine returns majorLine.
   */
  private final TextStyle minorLine, majorLine;

  /**
   * Read from styleRes; returned by getStyleRes.
   */
  private final int styleResId;

  /**
   * Read from textStyleRes; returned by getTextStyleId.
   */
  private final int resourceId;

  public ThemedAxisStyle(final Context context, final int style) {
    this.styleId = style;

    final Resources r = context.getResources();
    final DisplayMetrics m = r.getDisplayMetrics();
    // These defaults are in whole pixels. The 18, 16 and 12 values scale as sp, using the
    // font-scaled density, and the 1 and 15 values scale as dip. With a scaled density and a
    // density of 1.5, 18sp gives 27, 16sp gives 24 and 12sp gives 18. 1dip gives 1.5, which rounds
    // up to 2, and 15dip gives 22.5, which rounds to 23.
    final int pad18dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, m));
    final int pad16dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, m));
    final int pad12dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, m));
    final int pad1dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, m));
    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, m));
    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, m));
    final int pad15dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, m));

    final int[] attrs = ThemeStyleable.theme;
    final Resources.Theme theme = context.getTheme();
    // Reads the attributes listed in ThemeStyleable.theme from the given style resource. The
    // finally block below recycles this array, so every read must happen inside the try.
    final TypedArray ta = theme.obtainStyledAttributes(style, attrs);
    try {

    // If the style lacks this attribute, DefaultStyles.baseStyle is used.
    this.styleResId = ta.getResourceId(
            ThemeStyleable.styleRes, DefaultStyles.baseStyle);
    ta.getResourceId(
            ThemeStyleable.secondaryStyleRes,
            DefaultStyles.secondaryStyle);
    ta.getResourceId(
            ThemeStyleable.labelTextStyleRes,
            DefaultStyles.textStyle);
    this.resourceId = ta.getResourceId(
            ThemeStyleable.textStyleRes,
            DefaultStyles.textStyle);
    // getDimensionPixelSize converts a theme dimension to whole pixels; when the attribute is
    // absent, the sp- or dip-derived default computed above is used instead.
    final int areaBorderThickness = ta.getDimensionPixelSize(
            ThemeStyleable.areaBorderThickness,
            pad1dp);
    // A default of 0 is a fully transparent ARGB color, both here and for the other color reads
    // below that default to 0.
    final int areaFillColor = ta.getColor(
            ThemeStyleable.areaFillColor, 0);
    final int areaBorderColor = ta.getColor(
            ThemeStyleable.areaBorderColor, 0);
    final int majorLineTextSize = ta.getDimensionPixelSize(
            ThemeStyleable.majorLineTextSize,
            pad12dp);
    final int minorLineTextSize = ta.getDimensionPixelSize(
            ThemeStyleable.minorLineTextSize,
            pad18dp);
    final int lineStrokeColor = ta.getColor(
            ThemeStyleable.lineTextColor,
            Color.BLACK);
    // Two-level fallback: labelColor, otherwise labelFallbackColor, otherwise black. The inner
    // getColor runs first, because its result is the default argument. titleColor below follows
    // the same pattern.
    final int labelStyleColor = ta.getColor(
            ThemeStyleable.labelColor,
            ta.getColor(
                    ThemeStyleable.labelFallbackColor,
                    Color.BLACK));
    final int titleStyleColor = ta.getColor(
            ThemeStyleable.titleColor,
            ta.getColor(
                    ThemeStyleable.titleFallbackColor, Color.BLACK));
    final int backgroundColor = ta.getColor(
            ThemeStyleable.backgroundColor, 0);
    ta.getColor(
            ThemeStyleable.secondaryColor, Color.BLACK);
    ta.getColor(
            ThemeStyleable.majorLinesColor,
            Color.BLACK);
    ta.getColor(
            ThemeStyleable.minorLinesColor, Color.BLACK);
    ta.getColor(
            ThemeStyleable.bandsColor, 0);
    final int textSize = ta.getDimensionPixelSize(
            ThemeStyleable.labelTextSize,
            pad16dp);
    final int textColor = ta.getColor(
            ThemeStyleable.labelTextColor,
            Color.BLACK);
    // Read from gridTextSize. This value is also the default for annotationTextSize further down,
    // so this read must stay above that one.
    final int gridLineThickness = ta.getDimensionPixelSize(
            ThemeStyleable.gridTextSize,
            pad16dp);
    final int gridLineColor = ta.getColor(
            ThemeStyleable.gridTextColor,
            Color.BLACK);
    ta.getColor(
            ThemeStyleable.tickColor,
            Color.BLACK);
    ta.getColor(
            ThemeStyleable.tickFillColor,
            0);
    final int colorControlActivated = ta.getColor(
            ThemeStyleable.cursorColor,
            Color.BLACK);
    final int tickColorControl = ta.getColor(
            ThemeStyleable.tickLineColor,
            Color.BLACK);
    final int labelMajorColor = ta.getColor(
            ThemeStyleable.majorFillColor,
            Color.BLACK);
    final int labelColor = ta.getColor(
            ThemeStyleable.secondaryLineColor,
            0xFF008000);
    final int labelMinorColor = ta.getColor(
            ThemeStyleable.gridLineColor,
            0xFFFF0000);
    final int labelMajorFillColor = ta.getColor(
            ThemeStyleable.minorFillColor, 0);
    final int labelMinorFillColor = ta.getColor(
            ThemeStyleable.bandFillColor, 0);
    ta.getColor(
            ThemeStyleable.upColor,
            0xFF008000);
    ta.getColor(
            ThemeStyleable.downColor,
            0xFFFF0000);
    ta.getColor(
            ThemeStyleable.upGradientColor,
            ColorUtils.applyAlpha(0xFF008000, 0.8f));
    ta.getColor(
            ThemeStyleable.downGradientColor,
            ColorUtils.applyAlpha(0xFFFF0000, 0.8f));
    ta.getColor(
            ThemeStyleable.foregroundColor,
            Color.WHITE);
    ta.getDimensionPixelSize(
            ThemeStyleable.foregroundThickness,
            pad1dp);
    final int gradientColor = ta.getColor(
            ThemeStyleable.annotationTextColor,
            Color.WHITE);
    ta.getColor(
            ThemeStyleable.annotationBackgroundColor, Color.BLACK);
    final int annotationTextSize = ta.getDimensionPixelSize(
            ThemeStyleable.annotationTextSize,
            gridLineThickness);
    final int resizingGripBorderColor = ta.getColor(
            ThemeStyleable.gripBorderColor,
            0xFF008000);
    final int resizingGripBackgroundColor = ta.getColor(
            ThemeStyleable.gripFillColor,
            Color.WHITE);
    final int markerTextSize = ta.getDimensionPixelSize(
            ThemeStyleable.markerTextSize,
            pad16dp);
    // Defaults to the gridTextColor value read earlier, so this read depends on that order.
    final int markerTextColor = ta.getColor(
            ThemeStyleable.markerTextColor,
            gridLineColor);
    // getDimension keeps fractions and returns its default unscaled. If neither textSize nor
    // textSizeFallback is set, the result is 20 pixels whatever the density.
    this.textSize = ta.getDimension(
            ThemeStyleable.textSize,
            ta.getDimension(
                    ThemeStyleable.textSizeFallback, 20f));
    // Padding uses the same chain and ends at 10 pixels.
    this.padding = ta.getDimension(
            ThemeStyleable.padding,
            ta.getDimension(
                    ThemeStyleable.paddingFallback, 10f));

    this.areaFillStyle = new GradientBrush(areaFillColor);
    // The area border is the only pen whose thickness comes from a theme attribute. The pens below
    // and the grip all share lineThickness.
    this.areaBorderStyle = new SolidBrush(areaBorderColor, false, areaBorderThickness, null);
    // The two line text styles share lineStrokeColor and differ only in size. The major default
    // derives from 12sp and the minor default from 18sp.
    this.majorLine = new TextStyle(majorLineTextSize, lineStrokeColor);
    this.minorLine = new TextStyle(minorLineTextSize, lineStrokeColor);
    // One dip in pixels, as a float.
    final float lineThickness = pad1dp;
    this.labelStyle = new SolidBrush(labelStyleColor, false, lineThickness, null);
    this.titleStyle = new SolidBrush(titleStyleColor, false, lineThickness, null);
    this.backgroundFill = new GradientBrush(backgroundColor);
    new TextStyle(1f, 0);
    new TextStyle(textSize, textColor);
    new TextStyle(gridLineThickness, gridLineColor);
    // The only pen built with true as its second argument.
    this.cursorStyle = new SolidBrush(colorControlActivated, true, lineThickness, null);
    // majorFill uses majorFillColor, which defaults to black. minorFill uses minorFillColor and
    // bandFill uses bandFillColor, and both of those default to transparent.
    this.majorFill = new GradientBrush(labelMajorColor);
    this.tickStyle = new SolidBrush(tickColorControl, false, lineThickness, null);
    // Built from secondaryLineColor, which defaults to 0xFF008000. gridStyle below uses
    // gridLineColor, which defaults to 0xFFFF0000.
    this.axisStyle = new SolidBrush(labelColor, false, lineThickness, null);
    this.gridStyle = new SolidBrush(labelMinorColor, false, lineThickness, null);
    this.minorFill = new GradientBrush(labelMajorFillColor);
    this.bandFill = new GradientBrush(labelMinorFillColor);
    new TextStyle(annotationTextSize, gradientColor);
    // The grip takes the gripFillColor value, the shared line thickness, the gripBorderColor value
    // and pad15dp, in that order.
    this.annotationStyle = new DefaultResizingGrip(resizingGripBackgroundColor, lineThickness, resizingGripBorderColor,
                                                pad15dp);
    new TextStyle(markerTextSize, markerTextColor);
    } finally {
      // Runs even when a read or a constructor call above throws.
      ta.recycle();
    }
  }

  @Override
  public final Pen getSecondaryStyle() {
    return axisStyle;
  }

  @Override
  public final StrokeEffect getBandFillStyle() {
    return bandFill;
  }

  @Override
  public final Pen getGridLineStyle() {
    return gridStyle;
  }

  @Override
  public final Pen getTickStyle() {
    return tickStyle;
  }

  @Override
  public final StrokeEffect getMajorFillStyle() {
    return majorFill;
  }

  @Override
  public final ResizingGrip getAnnotationStyle() {
    return annotationStyle;
  }

  @Override
  public final int getStyleId() {
    return styleId;
  }

  @Override
  public final StrokeEffect getMinorFillStyle() {
    return minorFill;
  }

  @Override
  public final StrokeEffect getBackgroundFillStyle() {
    return backgroundFill;
  }

  @Override
  public final Pen getRenderableSeriesAreaBorderStyle() {
    return areaBorderStyle;
  }

  @Override
  public final StrokeEffect getRenderableSeriesAreaFillStyle() {
    return areaFillStyle;
  }

  @Override
  public final float getTextSize() {
    return textSize;
  }

  @Override
  public final Pen getLabelStyle() {
    return labelStyle;
  }

  @Override
  public final float getPadding() {
    return padding;
  }

  @Override
  public final Pen getTitleStyle() {
    return titleStyle;
  }

  @Override
  public final TextStyle getLineStroke() {
    return minorLine;
  }

  /**
   * The only getter here that is not final, so a subclass can override it.
   */
  @Override
  public int getTextStyleId() {
    return resourceId;
  }

  @Override
  public final int getStyleRes() {
    return styleResId;
  }

  @Override
  public final Pen getCursorStyle() {
    return cursorStyle;
  }

  @Override
  public final TextStyle getMajorLine() {
    return majorLine;
  }
}
