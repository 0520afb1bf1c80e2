/*
 * Replaces the base simple moving average with an exponential one, and sizes the retained history
 * to the EMA lookback for the chosen period.
 */
package com.renbetra.ui.stock.info.indicator;

public final class EmaCalculator extends TechCalculator {
    @Override
    public com.tictactec.ta.lib.RetCode computeLine(int startIdx, int endIdx, double[] lookBack, int i, com.tictactec.ta.lib.MInteger outBegIdx, com.tictactec.ta.lib.MInteger outNbElement, double[] outValues) {
        com.tictactec.ta.lib.RetCode value = this.getCore().ema(startIdx, endIdx, lookBack, i, outBegIdx, outNbElement, outValues);
        return value;
    }

    public EmaCalculator(int period) {
        super(period);
        // Keep as many past items as the EMA lookback needs
        setKeepCount(this.getCore().emaLookback(period));
        // Id 10 matches the EMA entry in the registry, so results are keyed under that entry.
        setTypeId(10);
    }
}
