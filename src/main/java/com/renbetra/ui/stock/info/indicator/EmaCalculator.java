package com.renbetra.ui.stock.info.indicator;

/**
 * EMA variant of TechCalculator.
 */
public final class EmaCalculator extends TechCalculator {
    @Override
    public i.f.a.a.i_2 computeLine(int startIdx, int endIdx, double[] lookBack, int i, i.f.a.a.g_2 outBegIdx, i.f.a.a.g_2 outNbElement, double[] outValues) {
        i.f.a.a.i_2 value = this.getCore().f(startIdx, endIdx, lookBack, i, outBegIdx, outNbElement, outValues);
        return value;
    }

    public EmaCalculator(int period) {
        super(period);
        // Keep as many past items as the EMA lookback needs
        setKeepCount(this.getCore().g(period));
        // 10 is the EMA id in TechIndicatorRegistry and keys this calculator's results.
        setTypeId(10);
    }
}
