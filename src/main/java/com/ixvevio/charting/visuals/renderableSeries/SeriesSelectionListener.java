/*
 * Told each time a series' selected state actually changes.
 */
package com.ixvevio.charting.visuals.renderableSeries;

public interface SeriesSelectionListener {
    void onSelectionChanged(ISelectableSeries series);
}
