/*
 * Process-wide factory for the chart builders. initialize stores one instance built from a
 * context, and each method returns a new builder that takes the inherited context or display
 * metrics. getInstance returns null until initialize has run, and a later initialize replaces the
 * stored instance. Builders are not cached, so each call starts a new chart element.
 */
package chart.builders;

import android.content.Context;

import chart.builders.base.BaseFluentBuilders;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

public final class FluentBuilders extends BaseFluentBuilders {
    private static FluentBuilders instance;

    private FluentBuilders(Context context) {
        super(context);
    }

    public static void initialize(Context context) {
        // There is no guard, so each call creates and stores a replacement instance.
        instance = new FluentBuilders(context);
    }

    public static FluentBuilders getInstance() {
        return instance;
    }

    public AnimationBuilder.SeriesAnimationBuilder seriesAnimation(OhlcRenderableSeriesBase renderableSeries) {
        return new AnimationBuilder.SeriesAnimationBuilder(renderableSeries);
    }

    public AnimationBuilder.ElementAnimationBuilder elementAnimation(XyRenderableSeriesBase renderable) {
        return new AnimationBuilder.ElementAnimationBuilder(renderable);
    }

    public AnnotationBuilder.DefaultAnnotationBuilder annotation() {
        return new AnnotationBuilder.DefaultAnnotationBuilder(context);
    }

    /**
     * Series builders receive only the metrics, while the axis, annotation and modifier builders
     * receive the context.
     */
    public RenderableSeriesBuilder.PrimarySeriesBuilder primarySeries() {
        return new RenderableSeriesBuilder.PrimarySeriesBuilder(metrics);
    }

    public AxisBuilder.NumericAxisBuilder numericAxis() {
        return new AxisBuilder.NumericAxisBuilder(context);
    }

    public RenderableSeriesBuilder.BubbleSeriesBuilder bubbleSeries() {
        return new RenderableSeriesBuilder.BubbleSeriesBuilder(metrics);
    }

    public RenderableSeriesBuilder.TertiarySeriesBuilder tertiarySeries() {
        return new RenderableSeriesBuilder.TertiarySeriesBuilder(metrics);
    }

    /**
     * Returns a new builder with its own group, so modifiers added through one builder do not
     * appear in another.
     */
    public ModifierBuilder modifierBuilder() {
        return new ModifierBuilder(context);
    }

    public AxisBuilder.CategoryAxisBuilder categoryAxis() {
        return new AxisBuilder.CategoryAxisBuilder(context);
    }
}
