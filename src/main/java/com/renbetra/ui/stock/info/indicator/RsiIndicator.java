/*
 * Computes a relative strength index line through TA-Lib's rsi for a single period, registered
 * with type id 17 and a keep count equal to TA-Lib's RSI lookback for that period.
 */
package com.renbetra.ui.stock.info.indicator;

import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.stream.Tech;

import kotlin.jvm.internal.Intrinsics;

public final class RsiIndicator extends TechCalculator {

    public RsiIndicator(int period) {
        super(period);
        setKeepCount(getCore().rsiLookback(period));
        setTypeId(17);
    }

    @Override
    public com.tictactec.ta.lib.RetCode computeLine(int startIdx, int endIdx, double[] lookBack, int period,
                                   com.tictactec.ta.lib.MInteger outBegIdx, com.tictactec.ta.lib.MInteger outNbElement,
                                   double[] outValues) {
        Intrinsics.checkNotNullParameter(lookBack, "lookBack");
        Intrinsics.checkNotNullParameter(outBegIdx, "outBegIdx");
        Intrinsics.checkNotNullParameter(outNbElement, "outNbElement");
        Intrinsics.checkNotNullParameter(outValues, "outValues");

        // Passes every argument straight to TA-Lib, so the input range, output arrays and result
        // code are exactly what rsi sees and reports.
        com.tictactec.ta.lib.RetCode rc = getCore().rsi(startIdx, endIdx, lookBack, period, outBegIdx, outNbElement, outValues);
        Intrinsics.checkNotNullExpressionValue(rc, "core.rsi(startIdx, endId\u2026 outNbElement, outValues)");
        return rc;
    }

    @Override
    public Tech toTech(ChartDataItem chartDataItem) {
        Intrinsics.checkNotNullParameter(chartDataItem, "chartDataItem");

        Tech tech = new Tech();
        // A bar without a computed value gets 50.0, the midpoint of the RSI's 0 to 100 range,
        // stamped with the bar's start time.
        tech.setCalculatedValue(50.0);
        tech.setTime(String.valueOf(chartDataItem.getStartDateTime()));
        return tech;
    }
}
