package com.renbetra.ui.watchlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbetra.R;
import com.renbetra.chart.ChartControllerImpl;
import com.renbetra.databinding.WidgetWatchlistBinding;
import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.stream.ChangeOrder;
import com.renbetra.util.TextColorUtils;
import com.renbetra.util.ext.ViewExtensionsKt;

import java.util.Collections;
import java.util.List;

/**
 * One stock row of a watchlist: labels, last price, net and percent change and a movement badge.
 * Display type 1 shows the row with its one-week line chart, any other type the row without it.
 */
public final class WatchlistWidget extends FrameLayout {
    private final WidgetWatchlistBinding binding;
    private final ChartControllerImpl chartController;
    /** The list on the chart now, so a rebind with the same list does not reload it. */
    @Nullable
    private List<ChartDataItem> chartData;
    /** true: a rise is green and a fall red; false: the reverse. */
    private boolean isGreenUp = true;

    public WatchlistWidget(@NonNull Context context) {
        this(context, null);
    }

    public WatchlistWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetWatchlistBinding.inflate(LayoutInflater.from(context), this);
        chartController = new ChartControllerImpl(context);
        chartController.addLineSeries(binding.weeklyChartSurface);
        chartController.setupSeries();
    }

    public void setSymbol(@Nullable String symbol) {
        setContentDescription(symbol);
    }

    /** The name with a second line of info, when there is one. */
    public void setSymbolInfo(@Nullable String name, @Nullable String info) {
        setLabels(name, info);
    }

    public void setLabels(@Nullable String first, @Nullable String second) {
        String text = second == null || second.isEmpty() ? first : first + "\n" + second;
        binding.primaryLabel.setText(text);
        binding.secondaryLabel.setText(text);
    }

    public void setColorConfig(boolean isGreenUp) {
        this.isGreenUp = isGreenUp;
    }

    public void setDisplayType(int displayType) {
        binding.watchlistContainerWithChart.setVisibility(displayType == 1 ? VISIBLE : GONE);
        binding.watchlistContainerWithoutChart.setVisibility(displayType == 1 ? GONE : VISIBLE);
    }

    /**
     * Each text takes the colour of its own change order; the badges follow the price and the chart
     * line the net change.
     */
    public void updatePrices(@NonNull ChangeOrder priceChangeOrder, @NonNull ChangeOrder netChangeOrder,
            @NonNull ChangeOrder percentChangeOrder, @Nullable String priceText,
            @Nullable String changeText, @Nullable String percentText) {
        setText(binding.lastPrice, binding.lastPriceSecondary, priceText, priceChangeOrder);
        setText(binding.netChange, binding.netChangeSecondary, changeText, netChangeOrder);
        setText(binding.percentChange, binding.percentChangeSecondary, percentText, percentChangeOrder);
        int badgeColor = orderColor(WatchlistChangeOrderSwitchMap.$SwitchMap$com$renbetra$model$data$stream$ChangeOrder[priceChangeOrder.ordinal()]);
        binding.watchlistShapeTop.setColor(badgeColor);
        binding.watchlistShapeTop.setArrowImage(priceChangeOrder);
        binding.watchlistShapeBottom.setColor(badgeColor);
        binding.watchlistShapeBottom.setArrowImage(priceChangeOrder);
        chartController.setSeriesStyle(orderColor(WatchlistChangeOrderSwitchMap.$SwitchMap$com$renbetra$model$data$stream$ChangeOrder$[netChangeOrder.ordinal()]), 2f);
    }

    /** A null or empty list clears the chart. */
    public void setChartData(@Nullable List<ChartDataItem> data) {
        if (data == chartData) {
            return;
        }
        if (data == null || data.isEmpty()) {
            clearChart();
        } else {
            chartData = data;
            chartController.setXRange(data);
        }
    }

    public void clearChart() {
        chartData = null;
        chartController.setXRange(Collections.<ChartDataItem>emptyList());
    }

    private void setText(TextView primary, TextView secondary, String text, ChangeOrder order) {
        int up = ViewExtensionsKt.getColor(this, isGreenUp ? R.color.emerald : R.color.persimmon);
        int down = ViewExtensionsKt.getColor(this, isGreenUp ? R.color.persimmon : R.color.emerald);
        int neutral = ViewExtensionsKt.getColor(this, R.color.grey);
        for (TextView view : new TextView[]{primary, secondary}) {
            view.setText(text);
            TextColorUtils.setColorForOrder(view, up, down, neutral, order);
        }
    }

    /** Switch-map case 1 is a rise, 2 a fall; anything else is neutral grey. */
    private int orderColor(int switchCase) {
        switch (switchCase) {
            case 1:
                return ViewExtensionsKt.getColor(this, isGreenUp ? R.color.emerald : R.color.persimmon);
            case 2:
                return ViewExtensionsKt.getColor(this, isGreenUp ? R.color.persimmon : R.color.emerald);
            default:
                return ViewExtensionsKt.getColor(this, R.color.grey);
        }
    }
}
