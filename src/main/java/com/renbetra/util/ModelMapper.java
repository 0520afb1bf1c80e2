/*
 * Converts response models into app data models. Price items become ChartDataItem objects, and
 * there are also headline and SEC filing conversions. Each public method returns a new ArrayList
 * in input order. A null input list throws a NullPointerException in the loop.
 */
package com.renbetra.util;

import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.NewHeadline;
import com.renbetra.model.response.DataItem;
import com.renbetra.model.response.IntervalItem;
import com.renbetra.model.response.NewHeadlineItem;
import com.renbetra.model.response.SecFilingNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class ModelMapper {
    private static final ChartDataItem toChartDataItem(DataItem item, String symbol) {
        Double open = item.getOpen();
        Double close = item.getClose();
        Double high = item.getHigh();
        Double low = item.getLow();
        String date = item.getDate();
        // A missing date throws a NullPointerException before any parsing.
        Objects.requireNonNull(date);
        Date dateInstance = DateFormats.INSTANCE.parseDate(date, false);
        Integer shareVolume = item.getShareVolume();
        // An Integer share volume is widened to Long, and a null volume stays null. The type and
        // the remaining fields are left as nulls and 0.0 values.
        return new ChartDataItem(symbol, open, close, high, low, dateInstance, shareVolume != null ? Long.valueOf((long) shareVolume.intValue()) : null, null, null, 0.0, 0.0, 0.0, 0.0);
    }

    private static final ChartDataItem intervalToChartDataItem(IntervalItem item, String symbol) {
        // Interval items parse their start time as a date-time rather than a date and carry their
        // type. Their volume is cast straight to long.
        return new ChartDataItem(symbol, item.getOpen(), item.getClose(), item.getHigh(), item.getLow(), DateFormats.INSTANCE.parseDateTime(item.getStartTime(), false), (long) item.getVolume(), item.getType(), null, 0.0, 0.0, 0.0, 0.0);
    }

    public static final <T> List<ChartDataItem> toChartDataItems(String symbol, List<? extends T> data) {
        ArrayList<ChartDataItem> items = new ArrayList<>();
        // Elements are taken as Object because T is unbounded; only the two runtime type checks
        // decide how each is mapped.
        for (Object it : data) {
            ChartDataItem chartDataItem = null;
            // Elements that are neither IntervalItem nor DataItem yield null and are skipped
            // silently, so the result can be shorter than the input.
            if (it instanceof IntervalItem) {
                chartDataItem = intervalToChartDataItem((IntervalItem) it, symbol);
            } else if (it instanceof DataItem) {
                chartDataItem = toChartDataItem((DataItem) it, symbol);
            }
            if (chartDataItem != null) {
                items.add(chartDataItem);
            }
        }
        return items;
    }

    public static final List<NewHeadline> toNewHeadlines(List<NewHeadlineItem> data) {
        ArrayList<NewHeadline> headlines = new ArrayList<>();
        for (NewHeadlineItem item : data) {
            // Each headline field is copied over one to one.
            headlines.add(new NewHeadline(item.getId(), item.getDate(), item.getSource(), item.getLang(), item.getHeadline()));
        }
        return headlines;
    }

    public static final List<com.renbetra.model.data.SecFilingNew> toSecFilings(List<SecFilingNew> data) {
        ArrayList<com.renbetra.model.data.SecFilingNew> filings = new ArrayList<>();
        for (com.renbetra.model.response.SecFilingNew item : data) {
            String desc = item.getFormDescription();
            Date date = item.getDateFiled();
            String pdf = item.getPdfLink();
            Integer page = item.getPage();
            String form = item.getFormType();
            String link = item.getHtmlLink();
            String group = item.getFormGroup();
            String filter = item.getFilter();
            // A null filter becomes an empty string; every other filing field is passed through
            // unchanged, nulls included.
            if (filter == null) {
                filter = "";
            }
            filings.add(new com.renbetra.model.data.SecFilingNew(desc, date, pdf, page, form, link, group, filter));
        }
        return filings;
    }
}
