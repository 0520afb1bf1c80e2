package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.FullPassData;
import com.ixvevio.data.model.SeriesValues;

import app.chart.series.IMultiValueSeries;

/**
 * A series of open, high, low and close values per X value, such as a QuadValueSeries. In its
 * pass data, yValues and yCoords hold the X dimension; xValues holds open, yValues2 close,
 * highValues high and lowValues low.
 */
public abstract class OhlcRenderableSeriesBase extends BaseRenderableSeries {

    protected final FullPassData passData;

    protected OhlcRenderableSeriesBase() {
        this(new FullPassData());
    }

    private OhlcRenderableSeriesBase(FullPassData passData) {
        super(passData);
        this.passData = passData;
    }

    @Override
    public FullPassData getCurrentRenderPassData() {
        return passData;
    }

    @Override
    protected void fillRenderPassData(int min, int max, boolean categoryX) {
        final IMultiValueSeries<?, ?> series = (IMultiValueSeries<?, ?>) getDataSeries();
        final SeriesValues<?> xValues = series.getXValues();
        final SeriesValues<?> open = series.getFirstValues();
        final SeriesValues<?> high = series.getSecondValues();
        final SeriesValues<?> low = series.getThirdValues();
        final SeriesValues<?> close = series.getFourthValues();
        for (int i = min; i <= max; i++) {
            passData.yValues.add(categoryX ? i : xValues.getAsDouble(i));
            passData.xValues.add(open.getAsDouble(i));
            passData.yValues2.add(close.getAsDouble(i));
            passData.highValues.add(high.getAsDouble(i));
            passData.lowValues.add(low.getAsDouble(i));
            passData.indices.add(i);
        }
    }
}
