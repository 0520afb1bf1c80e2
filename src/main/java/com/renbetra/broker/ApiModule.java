package com.renbetra.broker;

import android.content.Context;

import com.renbetra.chart.ChartController;
import com.renbetra.chart.ChartControllerImpl;

/**
 * Module of the fragment component: the stock chart's controller.
 */
public final class ApiModule {
    public ChartController provideChartController(Context context) {
        return new ChartControllerImpl(context);
    }
}
