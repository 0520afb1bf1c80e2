/*
 * Computes MACD, signal and histogram series with TA-Lib's macdExt and returns them as three lists
 * of Tech points keyed by integer ids. Bars in changeData first get placeholder points, up to
 * changeCount of them. Then macdExt runs over the closes of lookBackData, and each output is
 * appended, timed by the changeData bar that follows the placeholders.
 */
package com.renbetra.ui.stock.info.indicator;

import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.stream.Tech;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MacdIndicator extends TechCalculator {

    private final int fastPeriod;
    private final int slowPeriod;
    private final int signalPeriod;

    private final com.tictactec.ta.lib.MAType fastMa;
    private final com.tictactec.ta.lib.MAType signalMa;
    private final com.tictactec.ta.lib.MAType slowMa;

    /**
     * The arguments come as three MA types and then three periods, each group in fast, signal,
     * slow order, while TA-Lib takes fast, slow, signal; the fields let the later calls pass them
     * in TA-Lib's order.
     */
    public MacdIndicator(com.tictactec.ta.lib.MAType fastMA, com.tictactec.ta.lib.MAType signalMA, com.tictactec.ta.lib.MAType slowMA,
                         int fastPeriod, int signalPeriod, int slowPeriod) {
        super();

        Intrinsics.checkNotNullParameter(fastMA, "fastMA");
        Intrinsics.checkNotNullParameter(signalMA, "signalMA");
        Intrinsics.checkNotNullParameter(slowMA, "slowMA");

        this.fastMa = fastMA;
        this.signalMa = signalMA;
        this.slowMa = slowMA;
        this.fastPeriod = fastPeriod;
        this.signalPeriod = signalPeriod;
        this.slowPeriod = slowPeriod;
        // The keep count is TA-Lib's lookback for these settings, the number of leading closes
        // consumed before the first output.
        setKeepCount(getCore().macdExtLookback(fastPeriod, fastMA, slowPeriod, slowMA, signalPeriod, signalMA));
    }

    @Override
    public Tech toTech(ChartDataItem chartDataItem) {
        Intrinsics.checkNotNullParameter(chartDataItem, "chartDataItem");

        Tech tech = new Tech();
        tech.setCalculatedValue(0.0);
        tech.setTime(String.valueOf(chartDataItem.getStartDateTime()));
        return tech;
    }

    @Override
    public Map<Integer, List<Tech>> calculateSeries(int changeCount, int lookBackCount, List<ChartDataItem> changeData,
                                                    List<ChartDataItem> lookBackData) {
        Intrinsics.checkNotNullParameter(changeData, "changeData");
        Intrinsics.checkNotNullParameter(lookBackData, "lookBackData");

        List<Tech> macdTechs = new ArrayList();
        List<Tech> signalTechs = new ArrayList();
        List<Tech> histTechs = new ArrayList();

        // Placeholders have value 0.0, and indices past the end of changeData are skipped. One
        // Tech instance goes into all three lists, so changing a placeholder changes it in every
        // series.
        for (int i = 0; i < changeCount; i++) {
            if (i >= changeData.size()) {
                continue;
            }
            Tech tech = toTech(changeData.get(i));
            macdTechs.add(tech);
            signalTechs.add(tech);
            histTechs.add(tech);
        }

        if (lookBackCount > 0) {
            final int lookBackDataSize = lookBackData.size();
            double[] closes = new double[lookBackDataSize];
            int index = 0;
            for (ChartDataItem item : lookBackData) {
                closes[index++] = item.getClose();
            }

            double[] macdValues = new double[lookBackCount];
            double[] signalValues = new double[lookBackCount];
            double[] histValues = new double[lookBackCount];

            com.tictactec.ta.lib.MInteger outBegIdx = new com.tictactec.ta.lib.MInteger();
            com.tictactec.ta.lib.MInteger outNBElements = new com.tictactec.ta.lib.MInteger();

            // Covers the whole close array, and the output arrays hold lookBackCount values. Any
            // result other than Success leaves only the placeholders.
            if (getCore().macdExt(
                    0, lookBackDataSize - 1, closes, fastPeriod, fastMa, slowPeriod, slowMa, signalPeriod, signalMa,
                    outBegIdx, outNBElements, macdValues, signalValues, histValues) == com.tictactec.ta.lib.RetCode.Success) {

                for (int i = 0, N = outNBElements.value; i < N; i++) {
                    // Output i belongs to the bar after the placeholders: with changeCount 3 and
                    // two outputs, values 0 and 1 are timed by changeData items 3 and 4, and
                    // outputs with no matching bar are dropped.
                    final int dataIndex = i + changeCount;
                    if (dataIndex >= changeData.size()) {
                        continue;
                    }
                    ChartDataItem item = changeData.get(dataIndex);
                    Tech tech = new Tech();
                    tech.setCalculatedValue(macdValues[i]);
                    tech.setTime(String.valueOf(item.getStartDateTime()));
                    macdTechs.add(tech);

                    tech = new Tech();
                    tech.setCalculatedValue(signalValues[i]);
                    tech.setTime(String.valueOf(item.getStartDateTime()));
                    signalTechs.add(tech);

                    tech = new Tech();
                    tech.setCalculatedValue(histValues[i]);
                    tech.setTime(String.valueOf(item.getStartDateTime()));
                    histTechs.add(tech);
                }
            }
        }

        // MACD goes under 11, histogram under 12 and signal under 13; with lookBackCount zero or
        // less, each list holds only placeholders.
        return MapsKt.mapOf(
                TuplesKt.to(11, macdTechs),
                TuplesKt.to(13, signalTechs),
                TuplesKt.to(12, histTechs)
        );
    }
}
