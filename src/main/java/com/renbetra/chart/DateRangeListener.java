package com.renbetra.chart;

import java.util.Date;

/**
 * Receives range changes; ChartControllerImpl calls it only when the start or end date differs
 * from the last reported pair.
 */
public interface DateRangeListener {
    /**
     * Called when the visible date range of the chart changes.
     *
     * @param startDate New first date in view
     * @param endDate   New last date in view, or null if the range lies within one day
     */
    void onRangeChanged(Date startDate, Date endDate);
}
