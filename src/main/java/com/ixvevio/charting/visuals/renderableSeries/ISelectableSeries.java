package com.ixvevio.charting.visuals.renderableSeries;

import app.core.lifecycle.Attachable;

/**
 * A series that can be selected; listeners hear each change of its selection.
 */
public interface ISelectableSeries extends Attachable {
    boolean isSelected();

    void addSelectionListener(SeriesSelectionListener listener);

    void removeSelectionListener(SeriesSelectionListener listener);
}
