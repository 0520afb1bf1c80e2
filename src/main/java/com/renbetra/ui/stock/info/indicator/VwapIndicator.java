/*
 * Computes a volume-weighted average price that restarts each day and returns it as one list of
 * Tech points under this calculator's type id. Each usable bar adds typical price times volume,
 * and its volume, to running sums, and its point carries their ratio.
 */
package com.renbetra.ui.stock.info.indicator;

import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.stream.Tech;
import com.renbetra.di.MarketCalendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VwapIndicator extends TechCalculator {

    public VwapIndicator() {
        setTypeId(-100);
    }

    @Override
    public Map<Integer, List<Tech>> update(List<ChartDataItem> chartData) {
        Intrinsics.checkNotNullParameter(chartData, "chartData");

        List<Tech> techs = new ArrayList();

        int lastDay = 0;
        long lastVolumeTSMillis = 0L;
        double sumPriceVolume = 0.0; // sum of (typical price * volume)
        long sumVolume = 0L;

        for (ChartDataItem item : chartData) {
            Date sDate = item.getStartDateTime();
            if(sDate == null) continue;
            // Sums reset only when the day key grows. The key is recorded before the price checks,
            // so a skipped bar still marks its day.
            int day = MarketCalendar.Companion.toDateKey(sDate);
            // a new day starts a new accumulation
            if(day > lastDay) {
                sumPriceVolume = 0;
                sumVolume = 0;
            }
            lastDay = day;

            Double high = item.getHigh();
            // A bar missing high, low, close or volume yields no point, so the output can be
            // shorter than chartData.
            if(high == null) continue;

            Double low = item.getLow();
            if(low == null) continue;

            Double close = item.getClose();
            if(close == null) continue;

            Long volume = item.getVolume();
            if(volume == null) continue;

            // High 12, low 9, close 11 and volume 100 give about 10.667 times 100, roughly
            // 1066.67.
            double priceVolume = 0.3333333D * (high + low + close) * volume;

            Date date = item.getStartDateTime();
            if(date == null) continue;
            long volumeTSMillis = date.getTime();
            // A bar whose start time is not after the last counted one is not added again but
            // still gets a point.
            if(volumeTSMillis > lastVolumeTSMillis) {
                sumPriceVolume += priceVolume;
                sumVolume += volume;
                lastVolumeTSMillis = volumeTSMillis;
            }

            Tech tech = new Tech();
            tech.setStockId("");
            tech.setTime(String.valueOf(item.getStartDateTime()));
            long volumeSum = sumVolume;
            // With no volume counted yet that day, the point falls back to the bar's close.
            Double value = volumeSum > 0
                    ? sumPriceVolume / volumeSum
                    : item.getClose();
            tech.setCalculatedValue(value);
            techs.add(tech);
        }

        return MapsKt.mapOf(TuplesKt.to(getTypeId(), techs));
    }
}
