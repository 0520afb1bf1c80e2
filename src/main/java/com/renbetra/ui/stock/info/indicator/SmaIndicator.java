/*
 * Computes a simple moving average line through TA-Lib's sma for a single period, registered with
 * type id 18.
 */
package com.renbetra.ui.stock.info.indicator;

import kotlin.jvm.internal.Intrinsics;

public final class SmaIndicator extends TechCalculator {

    public SmaIndicator(int period) {
        super(period);
        // The keep count is TA-Lib's SMA lookback, period minus one, the leading values consumed
        // before the first average; period 20 gives 19.
        setKeepCount(getCore().smaLookback(period));
        setTypeId(18);
    }

    @Override
    public com.tictactec.ta.lib.RetCode computeLine(int startIdx, int endIdx,
                                   double[] lookBack, int period,
                                   com.tictactec.ta.lib.MInteger outBegIdx, com.tictactec.ta.lib.MInteger outNbElement,
                                   double[] outValues) {
        Intrinsics.checkNotNullParameter(lookBack, "lookBack");
        Intrinsics.checkNotNullParameter(outBegIdx, "outBegIdx");
        Intrinsics.checkNotNullParameter(outNbElement, "outNbElement");
        Intrinsics.checkNotNullParameter(outValues, "outValues");

        // Passes all arguments straight to TA-Lib's sma and returns its result code unchanged.
        com.tictactec.ta.lib.RetCode rc = getCore().sma(startIdx, endIdx, lookBack, period, outBegIdx, outNbElement, outValues);
        Intrinsics.checkNotNullExpressionValue(rc, "core.sma(startIdx, endId\u2026 outNbElement, outValues)");
        return rc;
    }

}
