/*
 * Turns chart bars into one indicator line, by default a TA-Lib simple moving average that
 * subclasses replace through computeLine. update is the entry point: it picks out bars that are
 * new or that update the newest bar. It folds them into a rolling history of settled bars plus the
 * newest bar, and passes that history to calculateSeries. calculateSeries runs the close prices
 * through computeLine and stamps each output with a changed bar's start time. The history, the
 * newest bar and keepCount persist between calls, so on later calls bars older than the stored
 * newest bar are ignored.
 */
package com.renbetra.ui.stock.info.indicator;

import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.stream.Tech;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public abstract class TechCalculator {
    private final com.tictactec.ta.lib.Core core;
    private final int period;
    private int typeId;
    /**
     * Maximum number of settled bars pendingItems carries into the next call; stays 0 unless a
     * subclass sets it.
     */
    private int keepCount;

    /**
     * Settled bars, oldest first, kept as lookback; the newest bar is held apart in lastItem.
     */
    private List<ChartDataItem> pendingItems;
    /**
     * Newest bar seen so far, held separately because a later call may bring a new version with
     * the same start time.
     */
    private ChartDataItem lastItem;

    public TechCalculator(int period) {
        this.period = period;
        core = new com.tictactec.ta.lib.Core();
        pendingItems = new ArrayList<ChartDataItem>();
    }

    /**
     * For calculators that compute their own series and use no period.
     */
    public TechCalculator() {
        this(0);
    }

    // Simple moving average by default; subclasses swap in other indicators.
    public com.tictactec.ta.lib.RetCode computeLine(int startIdx, int endIdx, double[] lookBack, int i, com.tictactec.ta.lib.MInteger outBegIdx, com.tictactec.ta.lib.MInteger outNbElement, double[] outValues) {
        com.tictactec.ta.lib.RetCode value = core.sma(startIdx, endIdx, lookBack, i, outBegIdx, outNbElement, outValues);
        return  value;
    }

    /**
     * Fallback for bars with no computed value: carries the bar's close and its start time as
     * text, which is "null" when the time is null.
     */
    public Tech toTech(ChartDataItem chartDataItem) {
        Tech tech = new Tech();

        tech.setCalculatedValue(chartDataItem.getClose());
        tech.setTime(String.valueOf(chartDataItem.getStartDateTime()));

        return tech;
    }

    public final com.tictactec.ta.lib.Core getCore() {
        return core;
    }

    public final int getTypeId() {
        return typeId;
    }

    /**
     * The first outBegIndex bars get their close through toTech. When outNbElements is positive,
     * the closes of lookBackArray go through computeLine, and output i is stamped with the time of
     * bar i + outBegIndex. Indexes past the end of chartDataItems are skipped, and a non-success
     * return code leaves only the leading bars.
     */
    public Map<Integer, List<Tech>> calculateSeries(int outBegIndex, int outNbElements, List<ChartDataItem> chartDataItems, List<ChartDataItem> lookBackArray) {
        List<Tech> techList = new ArrayList<Tech>();

        // Leading items without a calculated value keep their close price
        for(int i = 0; i < outBegIndex; i = i+1) {
            if (i < chartDataItems.size()) {
                techList.add(toTech(chartDataItems.get(i)));
            }
        }

        if (outNbElements > 0) {
            double[] lookBack = new double[lookBackArray.size()];
            int index = 0;


            //Convert to make indicator calculations
            Iterator it = lookBackArray.iterator();
            while (it.hasNext()) {
                int index2 = index + 1;
                // index only turns negative after int overflow, which the helper reports by
                // throwing.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ChartDataItem item = (ChartDataItem) it.next();

                Double close = (Double) item.getClose();
                lookBack[index] = close.doubleValue();
                index = index2;
            }

            // Sized to outNbElements, so the computed line must not yield more values than that.
            double[] outReal = new double[outNbElements];
            com.tictactec.ta.lib.MInteger outBegIdx = new com.tictactec.ta.lib.MInteger();
            com.tictactec.ta.lib.MInteger outNbElement = new com.tictactec.ta.lib.MInteger();
            com.tictactec.ta.lib.RetCode localRet = computeLine(0, lookBack.length - 1, lookBack, this.period, outBegIdx, outNbElement, outReal);

            if (localRet == com.tictactec.ta.lib.RetCode.Success) {
                int integer = outNbElement.value;
                for (int i = 0; i < integer; i++) {
                    int time = i + outBegIndex;
                    if (time < chartDataItems.size()) {
                        ChartDataItem chartDataItem = chartDataItems.get(time);

                        Tech tech = new Tech();
                        tech.setCalculatedValue(outReal[i]);
                        tech.setTime(String.valueOf(chartDataItem.getStartDateTime()));

                        techList.add(tech);
                    }
                }
            }
        }

        return MapsKt.mapOf(TuplesKt.to(this.typeId, techList));
    }

    public final void setKeepCount(int keepCount) {
        this.keepCount = keepCount;
    }

    public final void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Takes the latest window of bars, oldest first, and returns the line for the bars that
     * changed since the previous call. Returns an empty map when the list is empty, when its last
     * bar has no start time, or when no bar is new or an update of the stored newest bar.
     */
    public Map<Integer, List<Tech>> update(List<ChartDataItem> chartDataItemList) {
        if (chartDataItemList.isEmpty()) {
            return MapsKt.emptyMap();
        }

        Date lastTime = CollectionsKt.last(chartDataItemList).getStartDateTime();

        if(lastTime == null) {
            return MapsKt.emptyMap();
        }

        // One past the newest time, so the newest bar itself passes the strict comparison below.
        long timeT = lastTime.getTime() + 1;
        List<ChartDataItem> newItems = new ArrayList<>();

        // Walk newest first, keeping strictly older items not before the last processed one
        Iterator it = CollectionsKt.reversed(chartDataItemList).iterator();

        while(true) {
            while(it.hasNext()) {
                ChartDataItem item = (ChartDataItem) it.next();
                Date startTime = item.getStartDateTime();

                if(startTime != null) {
                    long time = startTime.getTime();
                    if(timeT > time) {
                        if(this.lastItem != null) {
                            Date lastTime1 = lastItem.getStartDateTime();

                            if(lastTime1.getTime() <= time) {
                                newItems.add(item);
                            }
                        } else {
                            newItems.add(item);
                        }

                        // timeT moves even for skipped bars. Once a bar older than lastItem is
                        // met, every earlier bar is skipped too, and a bar sharing its time with a
                        // newer one is dropped.
                        timeT = time;
                    }
                }
            }

            CollectionsKt.reverse(newItems);

            if(newItems.isEmpty()) {
                return MapsKt.emptyMap();
            }

            // The settled history for this call: the old pendingItems plus any bars that have just
            // become settled.
            List<ChartDataItem> items = new ArrayList<>();
            items.addAll(pendingItems);

            List<ChartDataItem> insertedItems = new ArrayList<>();
            List<ChartDataItem> updatedItems = new ArrayList<>();

            // The first new item replaces the last one when both share a start time
            if(lastItem != null) {
                ChartDataItem newItem = CollectionsKt.first(newItems);
                Date lastTime2 = lastItem.getStartDateTime();
                Long lastTime3 = lastTime2 != null ? lastTime2.getTime() : null;
                Date time1 = newItem.getStartDateTime();

                Long time2 = time1 != null ? time1.getTime() : null;
                if(Intrinsics.areEqual(lastTime3, time2)) {
                    // The superseded version goes into updatedItems; the incoming version takes
                    // over as lastItem.
                    ChartDataItem[] lastTestArray = new ChartDataItem[1];
                    lastTestArray[0] = lastItem;

                    updatedItems = CollectionsKt.mutableListOf(lastTestArray);
                    lastItem = newItem;
                    newItems.remove(0);
                }
            }

            if(!newItems.isEmpty()) {
                // A newer bar arrived, so the previous newest bar is now settled and joins the
                // history.
                ChartDataItem item1 = lastItem;
                if(item1 != null) {
                    items.add(item1);
                }

                insertedItems.addAll(newItems);
                // The final new bar is held as lastItem, outside items, because a later call may
                // still replace it.
                lastItem = CollectionsKt.last(newItems);
                newItems.remove(newItems.size() - 1);
                items.addAll(newItems);
            } else if (updatedItems.isEmpty()) {
                return MapsKt.emptyMap();
            }

            if(lastItem == null) {
                return MapsKt.emptyMap();
            } else {
                List<ChartDataItem> testArray = new ArrayList<>();
                testArray.addAll(items);

                ChartDataItem lastItem = this.lastItem;
                if(lastItem != null) {
                    testArray.add(lastItem);
                }

                pendingItems = new ArrayList<>();
                pendingItems.addAll(items);

                // Trims from the front so that at most keepCount settled bars carry into the next
                // call.
                int removedCount = pendingItems.size() - keepCount;

                if (removedCount > 0 && removedCount <= pendingItems.size()) {
                    for (int index = 0; index < removedCount; ++index) {
                        pendingItems.remove(0);
                    }
                }

                List<ChartDataItem> changeData = new ArrayList<>();
                changeData.addAll(updatedItems);
                changeData.addAll(insertedItems);

                // Example with keepCount 2 and a line that needs 2 earlier values: a first call
                // with bars t1..t5 gives testArray 5, startBar 3, startTime2 2 and 3 outputs for
                // t3..t5. t1 and t2 fall back to their close, and pendingItems keeps t3,t4. A next
                // call updating t5 and adding t6 gives testArray t3,t4,t5,t6, changeData 2,
                // startBar 2 and startTime2 0, so both changed bars get computed values.
                int startBar = kotlin.ranges.RangesKt.coerceAtLeast(0, testArray.size() - this.keepCount);
                int startTime2 = kotlin.ranges.RangesKt.coerceAtLeast(0, changeData.size() - startBar);
                int outNbElements = changeData.size() - startTime2;

                return calculateSeries(startTime2, outNbElements, changeData, testArray);
            }
        }
    }
}
