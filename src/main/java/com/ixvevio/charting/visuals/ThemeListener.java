package com.ixvevio.charting.visuals;

import chart.update.ModelHolder;

/**
 * Told when the surface's theme message is published.
 */
public interface ThemeListener {
    void applyTheme(ModelHolder holder);
}
