/*
 * Holds references to a watchlist widget's views: two ShapeViews, primary and secondary text views
 * for last price, net change and percent change, primary and secondary labels, containers with and
 * without a chart, and a weekly chart surface. inflate puts the layout's views straight into the
 * given parent and then looks them up from that parent. bind looks them up from any root and fails
 * on the first view that is missing. The binding keeps no reference to the root.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.renbetra.R;
import com.renbetra.ui.widgets.ShapeView;

import java.util.Objects;

public final class WidgetWatchlistBinding {
    @NonNull
    public final ShapeView watchlistShapeTop;
    @NonNull
    public final ShapeView watchlistShapeBottom;
    @NonNull
    public final TextView lastPrice;
    @NonNull
    public final TextView lastPriceSecondary;
    @NonNull
    public final TextView netChange;
    @NonNull
    public final TextView netChangeSecondary;
    @NonNull
    public final TextView percentChange;
    @NonNull
    public final TextView percentChangeSecondary;
    @NonNull
    public final TextView primaryLabel;
    @NonNull
    public final TextView secondaryLabel;
    @NonNull
    public final LinearLayout watchlistContainerWithChart;
    @NonNull
    public final LinearLayout watchlistContainerWithoutChart;
    @NonNull
    public final IxveVioSurface weeklyChartSurface;

    /**
     * Argument order matters: the two ShapeViews and each primary and secondary pair share a type,
     * so swapped arguments would compile but bind the wrong views.
     */
    private WidgetWatchlistBinding(
        @NonNull View rootView,
        @NonNull FrameLayout frameChart,
        @NonNull ShapeView watchlistShapeTop,
        @NonNull ShapeView watchlistShapeBottom,
        @NonNull TextView lastPrice,
        @NonNull TextView lastPriceSecondary,
        @NonNull TextView netChange,
        @NonNull TextView netChangeSecondary,
        @NonNull TextView percentChange,
        @NonNull TextView percentChangeSecondary,
        @NonNull TextView primaryLabel,
        @NonNull TextView secondaryLabel,
        @NonNull LinearLayout watchlistContainerWithChart,
        @NonNull LinearLayout watchlistContainerWithoutChart,
        @NonNull IxveVioSurface weeklyChartSurface
    ) {
        this.watchlistShapeTop = watchlistShapeTop;
        this.watchlistShapeBottom = watchlistShapeBottom;
        this.lastPrice = lastPrice;
        this.lastPriceSecondary = lastPriceSecondary;
        this.netChange = netChange;
        this.netChangeSecondary = netChangeSecondary;
        this.percentChange = percentChange;
        this.percentChangeSecondary = percentChangeSecondary;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.watchlistContainerWithChart = watchlistContainerWithChart;
        this.watchlistContainerWithoutChart = watchlistContainerWithoutChart;
        this.weeklyChartSurface = weeklyChartSurface;
    }

    @NonNull
    public static WidgetWatchlistBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent, before any inflation.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to a non-null parent, so the inflated views become
        // children of parent; that is why bind searches from parent.
        inflater.inflate(R.layout.widget_watchlist, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetWatchlistBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the missing view's id.
        // For example, if sv_movement1 is absent, the lookups stop there, the message names it,
        // and later views are not checked.
        missingId: {
            // The chart frame must exist for bind to succeed, although the binding exposes no
            // field for it.
            id = R.id.frame_chart;
            FrameLayout frameChart = rootView.findViewById(R.id.frame_chart);
            if (frameChart == null) {
                break missingId;
            }

            // sv_movement becomes watchlistShapeTop and sv_movement1 becomes watchlistShapeBottom.
            id = R.id.sv_movement;
            ShapeView shapeViewPrimary = rootView.findViewById(R.id.sv_movement);
            if (shapeViewPrimary == null) {
                break missingId;
            }

            id = R.id.sv_movement1;
            ShapeView shapeViewPrimary1 = rootView.findViewById(R.id.sv_movement1);
            if (shapeViewPrimary1 == null) {
                break missingId;
            }

            id = R.id.tv_last_price;
            TextView textViewPrimary = rootView.findViewById(R.id.tv_last_price);
            if (textViewPrimary == null) {
                break missingId;
            }

            // Ids ending in 1 are the secondary copies: tv_last_price1 feeds lastPriceSecondary,
            // and net change and percent change follow the same pattern.
            id = R.id.tv_last_price1;
            TextView textViewPrimarySecondary = rootView.findViewById(R.id.tv_last_price1);
            if (textViewPrimarySecondary == null) {
                break missingId;
            }

            id = R.id.tv_net_change;
            TextView textViewPrimary1 = rootView.findViewById(R.id.tv_net_change);
            if (textViewPrimary1 == null) {
                break missingId;
            }

            id = R.id.tv_net_change1;
            TextView textViewPrimarySecondary1 = rootView.findViewById(R.id.tv_net_change1);
            if (textViewPrimarySecondary1 == null) {
                break missingId;
            }

            id = R.id.tv_percent_change;
            TextView textViewPrimary2 = rootView.findViewById(R.id.tv_percent_change);
            if (textViewPrimary2 == null) {
                break missingId;
            }

            id = R.id.tv_percent_change1;
            TextView textViewPrimarySecondary2 = rootView.findViewById(R.id.tv_percent_change1);
            if (textViewPrimarySecondary2 == null) {
                break missingId;
            }

            // tv_primary_label maps to primaryLabel and tv_secondary_label maps to secondaryLabel.
            id = R.id.tv_primary_label;
            TextView textViewPrimary3 = rootView.findViewById(R.id.tv_primary_label);
            if (textViewPrimary3 == null) {
                break missingId;
            }

            id = R.id.tv_secondary_label;
            TextView textViewPrimary4 = rootView.findViewById(R.id.tv_secondary_label);
            if (textViewPrimary4 == null) {
                break missingId;
            }

            // Both containers are required, and either one missing fails the bind.
            id = R.id.watchlist_container_with_chart;
            LinearLayout linearLayout = rootView.findViewById(R.id.watchlist_container_with_chart);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.watchlist_container_without_chart;
            LinearLayout linearLayout1 = rootView.findViewById(R.id.watchlist_container_without_chart);
            if (linearLayout1 == null) {
                break missingId;
            }

            // The chart surface is the last check, so reaching the constructor means all fourteen
            // lookups succeeded.
            id = R.id.weekly_chart_surface;
            IxveVioSurface ixveVioSurface = rootView.findViewById(R.id.weekly_chart_surface);
            if (ixveVioSurface == null) {
                break missingId;
            }

            return new WidgetWatchlistBinding(rootView, frameChart,
                    shapeViewPrimary, shapeViewPrimary1, textViewPrimary, textViewPrimarySecondary,
                    textViewPrimary1, textViewPrimarySecondary1,
                    textViewPrimary2, textViewPrimarySecondary2,
                    textViewPrimary3, textViewPrimary4,
                    linearLayout, linearLayout1, ixveVioSurface);
        }
        // The full resource name of the missing id goes into a NullPointerException, so a layout
        // lacking any required view fails at bind time rather than when the view is later used.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
