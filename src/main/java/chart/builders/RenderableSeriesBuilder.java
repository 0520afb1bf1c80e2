/*
 * Configures one renderable series held by BaseSeriesBuilder through chained setters for palette,
 * stroke, series name and legend name. setStyle builds a solid stroke from a color, a thickness
 * and an anti-alias flag, using the stored display metrics, and applies it to the series. Each
 * concrete subclass creates its own series type in its constructor: column, candlestick or line.
 */
package chart.builders;

import android.util.DisplayMetrics;

import chart.builders.base.BaseSeriesBuilder;
import chart.builders.base.StrokeBuilder;

public abstract class RenderableSeriesBuilder<TRenderableSeries extends com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries, TBuilder extends RenderableSeriesBuilder<TRenderableSeries, TBuilder>> extends BaseSeriesBuilder<TRenderableSeries, TBuilder> {
    RenderableSeriesBuilder(TRenderableSeries element, DisplayMetrics metrics) {
        super(element, metrics);
    }

    public TBuilder setPaletteProvider(com.ixvevio.charting.visuals.renderableSeries.indices.IndexedSeries paletteProvider) {
        this.element.setPaletteProvider(paletteProvider);
        return self();
    }

    /**
     * A new stroke builder is given the metrics, dimen becomes its thickness, and the built stroke
     * is set on the series.
     */
    public TBuilder setStyle(int color, float dimen, boolean antiAliasing) {
        this.element.setStrokeStyle(new StrokeBuilder.SolidStrokeBuilder(metrics)
                .setThickness(dimen)
                .setColor(color)
                .setAntiAlias(antiAliasing)
                .build());
        return self();
    }

    public TBuilder setSeriesName(String seriesName) {
        this.element.setSeriesName(seriesName);
        return self();
    }

    public TBuilder setLegendName(String legendName) {
        this.element.setLegendName(legendName);
        return self();
    }

    /**
     * Creates a FastColumnRenderableSeries; setBubbleScale controls the width of its columns.
     */
    public static class BubbleSeriesBuilder extends RenderableSeriesBuilder<com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries, BubbleSeriesBuilder> {
        BubbleSeriesBuilder(DisplayMetrics metrics) {
            super(new com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries(), metrics);
        }

        @Override
        protected BubbleSeriesBuilder self() {
            return asSelf();
        }

        /**
         * The value goes to setDataPointWidth unchanged.
         */
        public BubbleSeriesBuilder setBubbleScale(double bubbleScale) {
            element.setDataPointWidth(bubbleScale);
            return this;
        }

        protected BubbleSeriesBuilder asSelf() {
            return this;
        }
    }

    /**
     * Candlestick series with no setters of its own.
     */
    public static class PrimarySeriesBuilder extends RenderableSeriesBuilder<com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries, PrimarySeriesBuilder> {
        PrimarySeriesBuilder(DisplayMetrics metrics) {
            super(new com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries(), metrics);
        }

        protected PrimarySeriesBuilder asSelf() {
            return this;
        }

        @Override
        protected PrimarySeriesBuilder self() {
            return asSelf();
        }
    }

    /**
     * Line series with no setters of its own.
     */
    public static class TertiarySeriesBuilder extends RenderableSeriesBuilder<com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries, TertiarySeriesBuilder> {
        TertiarySeriesBuilder(DisplayMetrics metrics) {
            super(new com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries(), metrics);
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
