/*
 * Receives taps on period cells and menu requests from averaging-type cells.
 */
package com.renbetra.ui.stock.info.indicator;

import android.view.View;

public interface TechCellListener {
    void onCellSelected(TechCellItem item);

    void onCellMenuRequested(TechCellItem cell, View itemView);
}
