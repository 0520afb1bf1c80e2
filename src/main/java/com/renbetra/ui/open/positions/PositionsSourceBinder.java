/*
 * Sets a PositionsFragment's errorHandler field to the given AlertContextWrapper from outside the
 * fragment.
 */
package com.renbetra.ui.open.positions;

import com.renbetra.util.AlertContextWrapper;

public final class PositionsSourceBinder {
    public static void setErrorHandler(PositionsFragment positionsFragment, AlertContextWrapper errorHandler) {
        positionsFragment.errorHandler = errorHandler;
    }
}
