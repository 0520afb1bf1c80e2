package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.XyPassData;
import com.ixvevio.data.model.SeriesValues;

import app.chart.series.IYValuesSeries;

/**
 * A series with one Y value per X value, such as an XyDataSeries. In its pass data, yValues and
 * yCoords hold the X dimension (converted by the X calculator), xValues and xCoords the Y values.
 */
public abstract class XyRenderableSeriesBase extends BaseRenderableSeries {

    protected final XyPassData passData;

    protected XyRenderableSeriesBase() {
        this(new XyPassData());
    }

    private XyRenderableSeriesBase(XyPassData passData) {
        super(passData);
        this.passData = passData;
    }

    @Override
    public XyPassData getCurrentRenderPassData() {
        return passData;
    }

    @Override
    protected void fillRenderPassData(int min, int max, boolean categoryX) {
        final IYValuesSeries<?, ?> series = (IYValuesSeries<?, ?>) getDataSeries();
        final SeriesValues<?> xValues = series.getXValues();
        final SeriesValues<?> yValues = series.getYValues();
        for (int i = min; i <= max; i++) {
            passData.yValues.add(categoryX ? i : xValues.getAsDouble(i));
            passData.xValues.add(yValues.getAsDouble(i));
            passData.indices.add(i);
        }
    }
}
