/*
 * Builds live chart bars from a stream of trades for a single symbol. The stock id comes from
 * setStockIdIfMatch and the bar width from setIntervalMinutes. onTrade ignores trades for other
 * ids, rounds each trade time down to its interval, and then either merges the trade into the
 * current bar or opens a new bar when the bucket is later. Trades older than the current bar are
 * dropped. New bars go to onItemAdded and merged trades to onItemUpdated. setLastItem seeds the
 * current bar from history, and resetCurrent clears it.
 */
package com.renbetra.chart;

import com.renbetra.util.DateFormats;
import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.stream.Trade;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public final class TradeAggregator {
    private final String symbolName;
    private TradeAggregator.AggregatorListener listener;
    private int intervalMinutes;
    private ChartDataItem currentItem;
    /**
     * Stays null until setStockIdIfMatch matches the symbol; until then onTrade ignores every
     * trade.
     */
    private String stockId;

    public TradeAggregator(TradeAggregator.AggregatorListener callback, String symbolName) {
        this.listener = callback;
        this.symbolName = symbolName;
    }

    private long getIntervalMillis() {
        return TimeUnit.MINUTES.toMillis((long) this.intervalMinutes);
    }

    private long parseTimeMillis(String time) {
        // A trade without a time is stamped with the current clock time.
        Date date = time == null ? new Date() : DateFormats.INSTANCE.parseTime(time);
        return date.getTime();
    }

    // Rounds the time down to the start of its interval
    private long alignToInterval(long millis) {
        // For example, with 5-minute bars the period is 300,000 ms, and a time of 1,000,450,000
        // has remainder 250,000, so it rounds down to 1,000,200,000.
        long period = getIntervalMillis();

        // With intervalMinutes at 0, every time maps to 0, which puts all trades into one bucket.
        if ((int) period == 0) {
            return period;
        } else {
            if ((int) (millis % period) != 0) {
                millis = millis / period * period;
            }

            return millis;
        }
    }

    /**
     * Uses the same local-time session bounds as ChartDataUtils.getSessionLabel.
     */
    private String getSession(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        String session = "NONE";
        if (hour < 20 && hour >= 4) {
            if (hour >= 9 && (hour != 9 || minutes >= 30)) {
                if (hour < 16) {
                    session = "MKT";
                } else if (hour < 20) {
                    session = "POST";
                }
            } else {
                session = "PRE";
            }
        }

        return session;
    }

    /**
     * Replaces any current bar; the session comes from the trade's own time, not from the bucket
     * start.
     */
    private void startItem(Trade trade, long timeBucket) {
        this.currentItem = new ChartDataItem();
        ChartDataItem item = this.currentItem;
        item.setStartDateTime(new Date(timeBucket));
        item = this.currentItem;
        item.setType(this.getSession(this.parseTimeMillis(trade.getTime())));
        item = this.currentItem;
        this.updateItem(item, trade);
        item = this.currentItem;
        if (item != null) {
            this.listener.onItemAdded(item);
        }

    }

    /**
     * True when there is no current bar. The stored start is aligned again, so a seeded bar whose
     * start is not on a boundary still compares by its bucket.
     */
    private boolean isAfterCurrent(long timeBucket) {
        boolean isAfter = true;
        ChartDataItem item = this.currentItem;
        if (item != null) {
            Date startDateTime = item.getStartDateTime();
            Long alignedStart = startDateTime != null ? this.alignToInterval(startDateTime.getTime()) : null;
            // An equal bucket counts as not after; earlier buckets are dropped by onTrade.
            if (alignedStart != null && timeBucket <= alignedStart) {
                isAfter = false;
            }
        }

        return isAfter;
    }

    private boolean isCurrentBucket(long timeBucket) {
        boolean isCurrent = false;
        ChartDataItem item = this.currentItem;
        if (item != null) {
            Date startDateTime = item.getStartDateTime();
            Long alignedStart = startDateTime != null ? this.alignToInterval(startDateTime.getTime()) : null;
            if (alignedStart != null && alignedStart.longValue() == timeBucket) {
                isCurrent = true;
            }
        }

        return isCurrent;
    }

    /**
     * Only the first priced trade sets open, while close follows the latest trade. For example, a
     * bar with high 10.0 receives a trade at 10.5 and its high becomes 10.5.
     */
    private void updateItem(ChartDataItem item, Trade trade) {
        Double price = trade.getPrice();
        if (price != null) {
            if (item.getOpen() == null) {
                item.setOpen(price);
            }


            item.setClose(price);
            if (item.getLow() == null) {
                item.setLow(price);
            } else {
                Double low = item.getLow();
                item.setLow(Math.min(low.doubleValue(), price.doubleValue()));
            }

            if (item.getHigh() != null) {
                Double high = item.getHigh();
                // Price is replaced by the larger value so the setHigh below widens the high and
                // never lowers it.
                price = Math.max(high.doubleValue(), price.doubleValue());
            }

            item.setHigh(price);
        }

        // A trade without a size changes prices only; volume starts from 0 on a new bar.
        Integer size = trade.getSize();
        if (size != null) {
            long volume;
            if (item.getVolume() == null) {
                volume = 0L;
            } else {
                Long currentVolume = item.getVolume();
                volume = currentVolume;
            }

            item.setVolume(size.intValue() + volume);
        }

    }

    private void addToCurrent(Trade trade, long timeBucket) {
        if (this.currentItem != null) {
            ChartDataItem item = this.currentItem;
            this.updateItem(item, trade);
            item = this.currentItem;
            if (item != null) {
                this.listener.onItemUpdated(item);
            }
        } else {
            this.startItem(trade, timeBucket);
        }

    }

    public final void onTrade(Trade trade) {
        String currentStockId = stockId;
        if (currentStockId != null && currentStockId.equals(trade.getStockId())) {
            // The current bucket is checked first; otherwise a later bucket opens a new bar.
            long timeBucket = this.alignToInterval(this.parseTimeMillis(trade.getTime()));
            if (this.isCurrentBucket(timeBucket)) {
                this.addToCurrent(trade, timeBucket);
            } else if (this.isAfterCurrent(timeBucket)) {
                this.startItem(trade, timeBucket);
            }

        }
    }

    public final void resetCurrent() {
        this.currentItem = null;
    }

    public final void setIntervalMinutes(int newValue) {
        intervalMinutes = newValue;
    }



    /**
     * A non-matching name keeps the previously stored id.
     */
    public final void setStockIdIfMatch(String stockId, String stockName) {
        if (symbolName.equals(stockName)) {
            this.stockId = stockId;
        }

    }

    /**
     * The latest bar by start date becomes current, so a live trade in its bucket updates that
     * object directly. Only the list is copied by sorting, not the items.
     */
    public final void setLastItem(List<ChartDataItem> dataItems) {
        if (dataItems.isEmpty()) {
            return;
        }
        List<ChartDataItem> sortedItems = CollectionsKt.sortedWith(dataItems, new ItemStartDateComparator<ChartDataItem>());
        currentItem = sortedItems.get(sortedItems.size() - 1);
    }

    public interface AggregatorListener {
        void onItemAdded(ChartDataItem item);

        void onItemUpdated(ChartDataItem item);
    }

}
