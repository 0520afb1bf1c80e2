package com.ixvevio.charting.visuals.renderableSeries.components;

/**
 * A marker interface that adds no members to i.e.b.f.b.
 */
public interface IRenderableSeriesHolder extends i.e.b.f.b {
}
