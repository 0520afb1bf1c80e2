/*
 * Gathers under short names the generated attribute array of the chart theme styleable and the
 * index of each of its attributes. Code that obtains a TypedArray with that array can then read
 * each themed value by position, without spelling out the generated R names.
 */
package app.chart.visuals;

import com.renbetra.R;

/**
 * The chart theme attributes (R.styleable.ChartTheme) that ThemedAxisStyle reads, and their indices.
 */
public final class ThemeStyleable {
    /**
     * The private constructor means the class is only ever used through its static fields.
     */
    private ThemeStyleable() {
    }

    /**
     * This is the array of attribute ids to pass to obtainStyledAttributes. The int fields below
     * are positions in this array, not attribute ids. They only mean something with a TypedArray
     * obtained from exactly this array, and passing one where a resource id is expected would
     * point at an unrelated resource.
     */
    public static final int[] theme = R.styleable.ChartTheme;

    /**
     * Every value is copied from the generated R class. The resource build decides the numbers, so
     * reordering or regrouping these lines changes no index.
     */
    public static final int annotationBackgroundColor = R.styleable.ChartTheme_chartAnnotationBackgroundColor;
    public static final int annotationTextColor = R.styleable.ChartTheme_chartAnnotationTextColor;
    /**
     * Whether an index holds a color, a dimension or a reference is set by the attribute's
     * declared format in the styleable resource, not here. Reading one with the wrong TypedArray
     * getter fails or gives back the default passed in.
     */
    public static final int annotationTextSize = R.styleable.ChartTheme_chartAnnotationTextSize;
    public static final int areaBorderColor = R.styleable.ChartTheme_chartAreaBorderColor;
    public static final int areaBorderThickness = R.styleable.ChartTheme_chartAreaBorderThickness;
    public static final int areaFillColor = R.styleable.ChartTheme_chartAreaFillColor;
    public static final int backgroundColor = R.styleable.ChartTheme_chartBackgroundColor;
    public static final int bandFillColor = R.styleable.ChartTheme_chartBandFillColor;
    public static final int bandsColor = R.styleable.ChartTheme_chartBandsColor;
    public static final int cursorColor = R.styleable.ChartTheme_chartCursorColor;
    public static final int downColor = R.styleable.ChartTheme_chartDownColor;
    public static final int downGradientColor = R.styleable.ChartTheme_chartDownGradientColor;
    public static final int foregroundColor = R.styleable.ChartTheme_chartForegroundColor;
    public static final int foregroundThickness = R.styleable.ChartTheme_chartForegroundThickness;
    public static final int gridLineColor = R.styleable.ChartTheme_chartGridLineColor;
    public static final int gridTextColor = R.styleable.ChartTheme_chartGridTextColor;
    public static final int gridTextSize = R.styleable.ChartTheme_chartGridTextSize;
    public static final int gripBorderColor = R.styleable.ChartTheme_chartGripBorderColor;
    public static final int gripFillColor = R.styleable.ChartTheme_chartGripFillColor;
    public static final int labelColor = R.styleable.ChartTheme_chartLabelColor;
    /**
     * Fallback entries are separate attributes with their own index. Nothing in this class links
     * one to its primary attribute, so any choice between the two happens in whatever code reads
     * them.
     */
    public static final int labelFallbackColor = R.styleable.ChartTheme_chartLabelFallbackColor;
    public static final int labelTextColor = R.styleable.ChartTheme_chartLabelTextColor;
    public static final int labelTextSize = R.styleable.ChartTheme_chartLabelTextSize;
    public static final int labelTextStyleRes = R.styleable.ChartTheme_chartLabelTextStyleRes;
    public static final int lineTextColor = R.styleable.ChartTheme_chartLineTextColor;
    public static final int majorFillColor = R.styleable.ChartTheme_chartMajorFillColor;
    public static final int majorLineTextSize = R.styleable.ChartTheme_chartMajorLineTextSize;
    public static final int majorLinesColor = R.styleable.ChartTheme_chartMajorLinesColor;
    public static final int markerTextColor = R.styleable.ChartTheme_chartMarkerTextColor;
    public static final int markerTextSize = R.styleable.ChartTheme_chartMarkerTextSize;
    public static final int minorFillColor = R.styleable.ChartTheme_chartMinorFillColor;
    public static final int minorLineTextSize = R.styleable.ChartTheme_chartMinorLineTextSize;
    public static final int minorLinesColor = R.styleable.ChartTheme_chartMinorLinesColor;
    /**
     * padding and paddingFallback are two distinct positions. Reading one does not look at the
     * other.
     */
    public static final int padding = R.styleable.ChartTheme_chartPadding;
    public static final int paddingFallback = R.styleable.ChartTheme_chartPaddingFallback;
    public static final int secondaryColor = R.styleable.ChartTheme_chartSecondaryColor;
    public static final int secondaryLineColor = R.styleable.ChartTheme_chartSecondaryLineColor;
    public static final int secondaryStyleRes = R.styleable.ChartTheme_chartSecondaryStyleRes;
    /**
     * The fields ending in StyleRes are indices like the rest. The style they point to is only
     * known once the TypedArray is read.
     */
    public static final int styleRes = R.styleable.ChartTheme_chartStyleRes;
    public static final int textSize = R.styleable.ChartTheme_chartTextSize;
    public static final int textSizeFallback = R.styleable.ChartTheme_chartTextSizeFallback;
    public static final int textStyleRes = R.styleable.ChartTheme_chartTextStyleRes;
    public static final int tickColor = R.styleable.ChartTheme_chartTickColor;
    public static final int tickFillColor = R.styleable.ChartTheme_chartTickFillColor;
    public static final int tickLineColor = R.styleable.ChartTheme_chartTickLineColor;
    public static final int titleColor = R.styleable.ChartTheme_chartTitleColor;
    public static final int titleFallbackColor = R.styleable.ChartTheme_chartTitleFallbackColor;
    public static final int upColor = R.styleable.ChartTheme_chartUpColor;
    /**
     * A new attribute needs both a declaration in the ChartTheme styleable and a field here. A
     * field naming an attribute the styleable lacks does not compile.
     */
    public static final int upGradientColor = R.styleable.ChartTheme_chartUpGradientColor;
}
