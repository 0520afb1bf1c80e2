package chart.builders;

import android.util.DisplayMetrics;

import chart.builders.base.BaseSeriesBuilder;
import chart.builders.base.StrokeBuilder;

/**
 * Base for series builders. element and metrics come from BaseSeriesBuilder.
 */
public abstract class RenderableSeriesBuilder<TRenderableSeries extends com.ixvevio.charting.visuals.renderableSeries.c, TBuilder extends RenderableSeriesBuilder<TRenderableSeries, TBuilder>> extends BaseSeriesBuilder<TRenderableSeries, TBuilder> {
    RenderableSeriesBuilder(TRenderableSeries element, DisplayMetrics metrics) {
        super(element, metrics);
    }

    public TBuilder setPaletteProvider(com.ixvevio.charting.visuals.renderableSeries.d0.b paletteProvider) {
        this.element.x1(paletteProvider);
        return self();
    }

    /**
     * Builds a new solid stroke on every call, replacing any earlier stroke. dimen becomes the
     * thickness, and the stroke builder also receives the display metrics.
     */
    public TBuilder setStyle(int color, float dimen, boolean antiAliasing) {
        this.element.A1(new StrokeBuilder.SolidStrokeBuilder(metrics)
                .setThickness(dimen)
                .setColor(color)
                .setAntiAlias(antiAliasing)
                .build());
        return self();
    }

    public TBuilder setSeriesName(String seriesName) {
        this.element.E1(seriesName);
        return self();
    }

    /**
     * Kept separate from the series name, so the legend can show different text.
     */
    public TBuilder setLegendName(String legendName) {
        this.element.F1(legendName);
        return self();
    }

    /**
     * Each series builder creates its own series on construction. Package-private constructors
     * mean they come only from FluentBuilders.
     */
    public static class BubbleSeriesBuilder extends RenderableSeriesBuilder<com.ixvevio.charting.visuals.renderableSeries.e_2, BubbleSeriesBuilder> {
        BubbleSeriesBuilder(DisplayMetrics metrics) {
            super(new com.ixvevio.charting.visuals.renderableSeries.e_2(), metrics);
        }

        @Override
        protected BubbleSeriesBuilder self() {
            return asSelf();
        }

        /**
         * Returns this directly; it is the same object self() gives.
         */
        public BubbleSeriesBuilder setBubbleScale(double bubbleScale) {
            element.b2(bubbleScale);
            return this;
        }

        protected BubbleSeriesBuilder asSelf() {
            return this;
        }
    }

    public static class PrimarySeriesBuilder extends RenderableSeriesBuilder<com.ixvevio.charting.visuals.renderableSeries.d, PrimarySeriesBuilder> {
        PrimarySeriesBuilder(DisplayMetrics metrics) {
            super(new com.ixvevio.charting.visuals.renderableSeries.d(), metrics);
        }

        protected PrimarySeriesBuilder asSelf() {
            return this;
        }

        @Override
        protected PrimarySeriesBuilder self() {
            return asSelf();
        }
    }

    public static class TertiarySeriesBuilder extends RenderableSeriesBuilder<com.ixvevio.charting.visuals.renderableSeries.f_2, TertiarySeriesBuilder> {
        TertiarySeriesBuilder(DisplayMetrics metrics) {
            super(new com.ixvevio.charting.visuals.renderableSeries.f_2(), metrics);
        }

        @Override
        protected TertiarySeriesBuilder self() {
            return asSelf();
        }

        protected TertiarySeriesBuilder asSelf() {
            return this;
        }
    }
}
