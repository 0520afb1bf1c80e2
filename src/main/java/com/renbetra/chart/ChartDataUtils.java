/*
 * Prepares chart data and holds shared chart colours and a dash brush. addIntervalItems drops bars
 * missing any price or volume field and sorts the rest by start time. It then walks neighbouring
 * pairs, labels each bar with its trading session, and creates flat placeholder bars at the
 * previous close for trading times that fall between two real bars. Colours and the brush are
 * built once in the static initialiser when the class loads.
 */
package com.renbetra.chart;

import com.renbetra.di.MarketCalendar;
import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.ChartInterval;
import com.renbetra.ui.stock.info.color.ColorFactory;

import chart.render.model.RectBrush;
import chart.render.model.SolidBrush;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChartDataUtils {
    public static final ChartDataUtils INSTANCE = new ChartDataUtils();
    private static final int magentaColor;
    private static final int yellowColor;
    private static final int purpleColor;
    private static final int greenColor;
    private static final SolidBrush dashStyle;


    private ChartDataUtils() {
    }

    // Maps a time to its trading session: pre-market, market, post-market or none
    private String getSessionLabel(Long time) {
        if (time == null) {
            return "NONE";
        }

        String session = "NONE";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Local-time bounds: 04:00 to 09:29 is PRE, 09:30 to 15:59 is MKT, 16:00 to 19:59 is POST,
        // and anything else is NONE. For example, 09:15 falls in the inner else and gives PRE,
        // while 16:05 gives POST.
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
     * Returns an empty list when no item has all of open, close, high, low and volume set.
     */
    public final List<ChartDataItem> addIntervalItems(List<ChartDataItem> chartData
            , ChartInterval selectedInterval,
            List<Date> holidays) {

        List<ChartDataItem> completeItems = new ArrayList<>();
        for (ChartDataItem it : chartData) {
            if (it.getOpen() != null && it.getClose() != null && it.getHigh() != null && it.getLow() != null && it.getVolume() != null) {
                completeItems.add(it);
            }
        }

        if (completeItems.isEmpty()) {
            return new ArrayList<>();
        } else {
            // The sorted copy is used only to walk neighbours in date order. The returned list
            // holds the complete items in their input order, followed by the gap items.
            List<ChartDataItem> filteredItems = CollectionsKt.sortedWith(completeItems, new StartDateComparator<ChartDataItem>());
            // The earliest item's symbol is used for every gap item.
            String stockId = filteredItems.get(0).getSymbol();
            ChartDataItem chartDataItem = filteredItems.get(0);
            Double prevClose = chartDataItem.getClose();
            List<ChartDataItem> intervalPricesToAdd = new ArrayList<>();
            int size = filteredItems.size();

            // Starts at 1 because each pass pairs an item with the previous one; the earliest
            // item's type is not set here.
            for (int index = 1; index < size; index++) {
                ChartDataItem item = filteredItems.get(index);
                Date itemStart = item.getStartDateTime();
                // Writes the session onto the caller's item object.
                item.setType(getSessionLabel(itemStart != null ? itemStart.getTime() : null));


                Date startDateTime = chartDataItem.getStartDateTime();
                Date nextStartDateTime = item.getStartDateTime();
                // If either start time is null, chartDataItem and prevClose stay on the earlier
                // item, so the next gap is measured from it.
                if (startDateTime != null && nextStartDateTime != null) {

                    // Fill gaps between consecutive items with flat items at the previous close
                    for (Date date : MarketCalendar.Companion
                            .getTradingTimes(startDateTime, nextStartDateTime, selectedInterval,
                                    holidays)) {
                        // Times from getTradingTimes that equal either neighbour's start are
                        // skipped, so only times strictly between the two bars get placeholders.
                        if (!date.equals(nextStartDateTime) && !date.equals(startDateTime)) {
                            // Open, high, low and close all equal the previous close and volume is
                            // 0, so the gap draws as a flat bar.
                            ChartDataItem gapItem = new ChartDataItem(stockId, prevClose, prevClose, prevClose
                                    , prevClose, date, 0L, this.getSessionLabel(date.getTime())
                                    , null, 0.0, 0.0, 0.0, 0.0);
                            intervalPricesToAdd.add(gapItem);
                        }

                    }

                    // The next gap is filled at this bar's close.
                    prevClose = item.getClose();
                    chartDataItem = item;
                }
            }

            completeItems.addAll(intervalPricesToAdd);
            return completeItems;
        }

    }

    public final SolidBrush getDashStyle() {
        // Every caller gets the same brush instance.
        return dashStyle;
    }

    public final int getMagentaColor() {
        return magentaColor;
    }

    public final int getYellowColor() {
        return yellowColor;
    }

    public final int getGreenColor() {
        return greenColor;
    }

    public final int getPurpleColor() {
        return purpleColor;
    }


    static {
        // Runs once, when the class is loaded, before INSTANCE can be used.
        ColorFactory.Companion colors = ColorFactory.Companion;
        magentaColor = colors.toArgb(1.0F, 0.19607843F, 0.8117647F, 0.32941177F);
        yellowColor = colors.toArgb(1.0F, 1.0F, 0.3764706F, 0.32156864F);
        purpleColor = colors.toArgb(0.13F, 0.016804177F, 0.198351F, 1.0F);
        greenColor = colors.toArgb(0.12895976F, 1.0F, 0.5763723F, 0.0F);
        new RectBrush(0.0F, 0.0F, 1.0F, 1.0F, -2006020953, -2008574989);
        new RectBrush(0.0F, 0.0F, 1.0F, 1.0F, -2006020953, -2008574989);
        dashStyle = new SolidBrush(-2006020953, true, 1.0F, new float[]{2.0F, 4.0F});
    }
}
