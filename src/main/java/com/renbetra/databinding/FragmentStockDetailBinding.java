/*
 * Holds typed references to the views of the stock detail layout, so callers reach the toolbar,
 * price texts, chart surfaces, spinners, lists and widget containers without doing their own
 * lookups. A caller either calls inflate, which inflates the layout and then delegates to bind, or
 * passes an already inflated root straight to bind. bind resolves every required id under that
 * root and calls the constructor only when all of them are found; otherwise it throws before any
 * instance exists. Once built, the object holds only final view references and keeps no other
 * state.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.renbetra.R;
import com.renbetra.ui.stock.info.InfoNumberComponent;
import com.renbetra.ui.stock.info.OrderFlowWidget;
import com.renbetra.ui.widgets.OracleWidget;
import com.renbetra.ui.widgets.ShapeView;
import com.renbetra.ui.widgets.TipRanksWidget;

public final class FragmentStockDetailBinding {
  /**
   * Private, so the root is reached only through getRoot; it is the same view object that bind
   * received, not a wrapper around it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null: bind calls the constructor only after each
   * lookup has succeeded, so code holding a binding can use these fields without null checks.
   */
  @NonNull
  public final ImageView buttonAddToFavs;

  /**
   * One of two IxveVioSurface fields; techChartSurface is the other and is resolved from its own
   * id, so the two charts draw on distinct view instances.
   */
  @NonNull
  public final IxveVioSurface candlestickChartSurface;

  @NonNull
  public final TextView chartDatePresent;

  @NonNull
  public final ConstraintLayout chartHolder;

  @NonNull
  public final LinearLayout llNewsTitle;

  @NonNull
  public final FrameLayout maximizeContainer;

  @NonNull
  public final LinearLayout newsContainer;

  @NonNull
  public final FrameLayout noDataPanel;

  /**
   * Starts a run of InfoNumberComponent fields, each tied to its own number_ id; bind checks only
   * that each id exists and casts to this type, not which component sits where, so two swapped ids
   * in the layout would still bind without error.
   */
  @NonNull
  public final InfoNumberComponent numberAvgVol;

  @NonNull
  public final InfoNumberComponent numberDaysRange;

  @NonNull
  public final InfoNumberComponent numberEps;

  @NonNull
  public final InfoNumberComponent numberFloat;

  @NonNull
  public final InfoNumberComponent numberMarketCap;

  @NonNull
  public final InfoNumberComponent numberOpen;

  @NonNull
  public final InfoNumberComponent numberPrevClose;

  @NonNull
  public final InfoNumberComponent numberVolume;

  @NonNull
  public final InfoNumberComponent numberWHigh;

  @NonNull
  public final LinearLayout oracleContainer;

  @NonNull
  public final OracleWidget oracleWidget;

  @NonNull
  public final LinearLayout orderFlowContainer;

  @NonNull
  public final OrderFlowWidget orderFlowWidget;

  @NonNull
  public final FrameLayout progressPanel;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView rvHotPredictions;

  @NonNull
  public final RecyclerView rvTechParams;

  @NonNull
  public final RecyclerView rvTechValues;

  /**
   * spinnerChartInterval and spinnerTechIndicator share the AppCompatSpinner type, so here too the
   * cast in bind cannot tell one id's view from the other's.
   */
  @NonNull
  public final AppCompatSpinner spinnerChartInterval;

  @NonNull
  public final AppCompatSpinner spinnerTechIndicator;

  @NonNull
  public final LinearLayout stockDataContainer;

  @NonNull
  public final IxveVioSurface techChartSurface;

  @NonNull
  public final LinearLayout tipRanksContainer;

  /**
   * Declared as plain View, so whatever view class carries tip_ranks_divider is accepted and no
   * cast can fail for it.
   */
  @NonNull
  public final View tipRanksDivider;

  @NonNull
  public final TipRanksWidget tipRanksWidget;

  @NonNull
  public final Toolbar toolbarStockDetail;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDateStockDetail;

  @NonNull
  public final TextView tvDollarSign;

  @NonNull
  public final TextView tvLastPrice;

  @NonNull
  public final TextView tvNetChange;

  @NonNull
  public final TextView tvPercentChange;

  @NonNull
  public final TextView tvSymbol;

  /**
   * Private, so instances come only from bind, after every argument has been found under the root;
   * the body copies references and does no lookup or validation of its own.
   */
  private FragmentStockDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonAddToFavs, @NonNull IxveVioSurface candlestickChartSurface,
      @NonNull TextView chartDatePresent, @NonNull ConstraintLayout chartHolder,
      @NonNull ShapeView chartIntervalContainer, @NonNull FrameLayout fragmentNews,
      @NonNull LinearLayout frameChartsStockDetails, @NonNull ImageView ivMaximize,
      @NonNull ConstraintLayout llInterval, @NonNull LinearLayout llNewsTitle,
      @NonNull LinearLayout llTechIndicator, @NonNull FrameLayout maximizeContainer,
      @NonNull LinearLayout newsContainer, @NonNull FrameLayout noDataPanel,
      @NonNull InfoNumberComponent numberAvgVol, @NonNull InfoNumberComponent numberDaysRange,
      @NonNull InfoNumberComponent numberEps, @NonNull InfoNumberComponent numberFloat,
      @NonNull InfoNumberComponent numberMarketCap, @NonNull InfoNumberComponent numberOpen,
      @NonNull InfoNumberComponent numberPrevClose, @NonNull InfoNumberComponent numberVolume,
      @NonNull InfoNumberComponent numberWHigh, @NonNull LinearLayout oracleContainer,
      @NonNull View oracleDivider, @NonNull OracleWidget oracleWidget,
      @NonNull LinearLayout orderFlowContainer, @NonNull OrderFlowWidget orderFlowWidget,
      @NonNull FrameLayout progressPanel, @NonNull RadioButton radioBtnDay,
      @NonNull RadioButton radioBtnFiveYears, @NonNull RadioButton radioBtnMonth,
      @NonNull RadioButton radioBtnThreeMonths, @NonNull RadioButton radioBtnTwoDays,
      @NonNull RadioButton radioBtnWeek, @NonNull RadioButton radioBtnYear,
      @NonNull RadioGroup radioGroup, @NonNull RecyclerView rvHotPredictions,
      @NonNull RecyclerView rvTechParams, @NonNull RecyclerView rvTechValues,
      @NonNull AppCompatSpinner spinnerChartInterval,
      @NonNull AppCompatSpinner spinnerTechIndicator, @NonNull LinearLayout stockDataContainer,
      @NonNull IxveVioSurface techChartSurface, @NonNull LinearLayout tipRanksContainer,
      @NonNull View tipRanksDivider, @NonNull TipRanksWidget tipRanksWidget,
      @NonNull Toolbar toolbarStockDetail, @NonNull TextView tvCompanyName,
      @NonNull TextView tvDateStockDetail, @NonNull TextView tvDollarSign,
      @NonNull TextView tvLabelIndicator, @NonNull TextView tvLastPrice,
      @NonNull TextView tvNetChange, @NonNull TextView tvPercentChange,
      @NonNull TextView tvSymbol) {
    this.rootView = rootView;
    this.buttonAddToFavs = buttonAddToFavs;
    this.candlestickChartSurface = candlestickChartSurface;
    this.chartDatePresent = chartDatePresent;
    this.chartHolder = chartHolder;
    this.llNewsTitle = llNewsTitle;
    this.maximizeContainer = maximizeContainer;
    this.newsContainer = newsContainer;
    this.noDataPanel = noDataPanel;
    this.numberAvgVol = numberAvgVol;
    this.numberDaysRange = numberDaysRange;
    this.numberEps = numberEps;
    this.numberFloat = numberFloat;
    this.numberMarketCap = numberMarketCap;
    this.numberOpen = numberOpen;
    this.numberPrevClose = numberPrevClose;
    this.numberVolume = numberVolume;
    this.numberWHigh = numberWHigh;
    this.oracleContainer = oracleContainer;
    this.oracleWidget = oracleWidget;
    this.orderFlowContainer = orderFlowContainer;
    this.orderFlowWidget = orderFlowWidget;
    this.progressPanel = progressPanel;
    this.radioGroup = radioGroup;
    this.rvHotPredictions = rvHotPredictions;
    this.rvTechParams = rvTechParams;
    this.rvTechValues = rvTechValues;
    this.spinnerChartInterval = spinnerChartInterval;
    this.spinnerTechIndicator = spinnerTechIndicator;
    this.stockDataContainer = stockDataContainer;
    this.techChartSurface = techChartSurface;
    this.tipRanksContainer = tipRanksContainer;
    this.tipRanksDivider = tipRanksDivider;
    this.tipRanksWidget = tipRanksWidget;
    this.toolbarStockDetail = toolbarStockDetail;
    this.tvCompanyName = tvCompanyName;
    this.tvDateStockDetail = tvDateStockDetail;
    this.tvDollarSign = tvDollarSign;
    this.tvLastPrice = tvLastPrice;
    this.tvNetChange = tvNetChange;
    this.tvPercentChange = tvPercentChange;
    this.tvSymbol = tvSymbol;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the field itself rather than a copy, so changes made through it show on the
    // displayed layout.
    return rootView;
  }

  @NonNull
  public static FragmentStockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // params; attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stock_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so inflate throws the same NullPointerException when the inflated layout
    // lacks a required id.
    return bind(root);
  }

  @NonNull
  public static FragmentStockDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labelled block lets each failed lookup leave with break while id still holds the failing
    // resource id; only reaching the end of the block returns, so the code after the block runs
    // solely on failure.
    missingId: {
      // Lookups run in alphabetical order of id name, so if several ids are missing the
      // alphabetically first one is reported, for example button_add_to_favs before chart_holder.
      id = R.id.button_add_to_favs;
      // findViewById searches rootView and its descendants and casts the result to the declared
      // type, so a view with this id but another class throws ClassCastException instead of taking
      // the break.
      ImageView buttonAddToFavs = rootView.findViewById(id);
      if (buttonAddToFavs == null) {
        break missingId;
      }

      id = R.id.candlestick_chart_surface;
      IxveVioSurface candlestickChartSurface = rootView.findViewById(id);
      if (candlestickChartSurface == null) {
        break missingId;
      }

      id = R.id.chart_date_present;
      TextView chartDatePresent = rootView.findViewById(id);
      if (chartDatePresent == null) {
        break missingId;
      }

      id = R.id.chart_holder;
      ConstraintLayout chartHolder = rootView.findViewById(id);
      if (chartHolder == null) {
        break missingId;
      }

      id = R.id.chart_interval_container;
      // Required like every other id: a layout without chart_interval_container fails bind here,
      // after the four lookups before it have already passed.
      ShapeView chartIntervalContainer = rootView.findViewById(id);
      if (chartIntervalContainer == null) {
        break missingId;
      }

      id = R.id.fragment_news;
      FrameLayout fragmentNews = rootView.findViewById(id);
      if (fragmentNews == null) {
        break missingId;
      }

      id = R.id.frame_charts_stock_details;
      LinearLayout frameChartsStockDetails = rootView.findViewById(id);
      if (frameChartsStockDetails == null) {
        break missingId;
      }

      id = R.id.iv_maximize;
      ImageView ivMaximize = rootView.findViewById(id);
      if (ivMaximize == null) {
        break missingId;
      }

      id = R.id.ll_interval;
      ConstraintLayout llInterval = rootView.findViewById(id);
      if (llInterval == null) {
        break missingId;
      }

      id = R.id.ll_news_title;
      LinearLayout llNewsTitle = rootView.findViewById(id);
      if (llNewsTitle == null) {
        break missingId;
      }

      id = R.id.ll_tech_indicator;
      LinearLayout llTechIndicator = rootView.findViewById(id);
      if (llTechIndicator == null) {
        break missingId;
      }

      id = R.id.maximize_container;
      FrameLayout maximizeContainer = rootView.findViewById(id);
      if (maximizeContainer == null) {
        break missingId;
      }

      id = R.id.news_container;
      LinearLayout newsContainer = rootView.findViewById(id);
      if (newsContainer == null) {
        break missingId;
      }

      id = R.id.no_data_panel;
      FrameLayout noDataPanel = rootView.findViewById(id);
      if (noDataPanel == null) {
        break missingId;
      }

      // The InfoNumberComponent lookups run back to back in name order; each must resolve to that
      // class or one of its subclasses for the assignment to succeed.
      id = R.id.number_avg_vol;
      InfoNumberComponent numberAvgVol = rootView.findViewById(id);
      if (numberAvgVol == null) {
        break missingId;
      }

      id = R.id.number_days_range;
      InfoNumberComponent numberDaysRange = rootView.findViewById(id);
      if (numberDaysRange == null) {
        break missingId;
      }

      id = R.id.number_eps;
      InfoNumberComponent numberEps = rootView.findViewById(id);
      if (numberEps == null) {
        break missingId;
      }

      id = R.id.number_float;
      InfoNumberComponent numberFloat = rootView.findViewById(id);
      if (numberFloat == null) {
        break missingId;
      }

      id = R.id.number_market_cap;
      InfoNumberComponent numberMarketCap = rootView.findViewById(id);
      if (numberMarketCap == null) {
        break missingId;
      }

      id = R.id.number_open;
      InfoNumberComponent numberOpen = rootView.findViewById(id);
      if (numberOpen == null) {
        break missingId;
      }

      id = R.id.number_prev_close;
      InfoNumberComponent numberPrevClose = rootView.findViewById(id);
      if (numberPrevClose == null) {
        break missingId;
      }

      id = R.id.number_volume;
      InfoNumberComponent numberVolume = rootView.findViewById(id);
      if (numberVolume == null) {
        break missingId;
      }

      id = R.id.number_w_high;
      InfoNumberComponent numberWHigh = rootView.findViewById(id);
      if (numberWHigh == null) {
        break missingId;
      }

      id = R.id.oracle_container;
      LinearLayout oracleContainer = rootView.findViewById(id);
      if (oracleContainer == null) {
        break missingId;
      }

      id = R.id.oracle_divider;
      // As with tip_ranks_divider, the plain View type means only the presence of this id is
      // checked, never its class.
      View oracleDivider = rootView.findViewById(id);
      if (oracleDivider == null) {
        break missingId;
      }

      id = R.id.oracle_widget;
      OracleWidget oracleWidget = rootView.findViewById(id);
      if (oracleWidget == null) {
        break missingId;
      }

      id = R.id.order_flow_container;
      LinearLayout orderFlowContainer = rootView.findViewById(id);
      if (orderFlowContainer == null) {
        break missingId;
      }

      id = R.id.order_flow_widget;
      OrderFlowWidget orderFlowWidget = rootView.findViewById(id);
      if (orderFlowWidget == null) {
        break missingId;
      }

      id = R.id.progress_panel;
      FrameLayout progressPanel = rootView.findViewById(id);
      if (progressPanel == null) {
        break missingId;
      }

      // The seven period RadioButtons are each required on their own, so removing any one option
      // from the layout makes bind fail even though radio_group itself is present.
      id = R.id.radio_btn_day;
      RadioButton radioBtnDay = rootView.findViewById(id);
      if (radioBtnDay == null) {
        break missingId;
      }

      id = R.id.radio_btn_five_years;
      RadioButton radioBtnFiveYears = rootView.findViewById(id);
      if (radioBtnFiveYears == null) {
        break missingId;
      }

      id = R.id.radio_btn_month;
      RadioButton radioBtnMonth = rootView.findViewById(id);
      if (radioBtnMonth == null) {
        break missingId;
      }

      id = R.id.radio_btn_three_months;
      RadioButton radioBtnThreeMonths = rootView.findViewById(id);
      if (radioBtnThreeMonths == null) {
        break missingId;
      }

      id = R.id.radio_btn_two_days;
      RadioButton radioBtnTwoDays = rootView.findViewById(id);
      if (radioBtnTwoDays == null) {
        break missingId;
      }

      id = R.id.radio_btn_week;
      RadioButton radioBtnWeek = rootView.findViewById(id);
      if (radioBtnWeek == null) {
        break missingId;
      }

      id = R.id.radio_btn_year;
      RadioButton radioBtnYear = rootView.findViewById(id);
      if (radioBtnYear == null) {
        break missingId;
      }

      // Checked after its buttons only because of alphabetical order; findViewById searches the
      // whole tree, so nothing here requires the buttons to be children of this group.
      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rv_hot_predictions;
      RecyclerView rvHotPredictions = rootView.findViewById(id);
      if (rvHotPredictions == null) {
        break missingId;
      }

      id = R.id.rv_tech_params;
      RecyclerView rvTechParams = rootView.findViewById(id);
      if (rvTechParams == null) {
        break missingId;
      }

      id = R.id.rv_tech_values;
      RecyclerView rvTechValues = rootView.findViewById(id);
      if (rvTechValues == null) {
        break missingId;
      }

      // Both spinner ids must resolve to AppCompatSpinner or a subclass; a platform Spinner alone
      // under either id fails the cast.
      id = R.id.spinner_chart_interval;
      AppCompatSpinner spinnerChartInterval = rootView.findViewById(id);
      if (spinnerChartInterval == null) {
        break missingId;
      }

      id = R.id.spinner_tech_indicator;
      AppCompatSpinner spinnerTechIndicator = rootView.findViewById(id);
      if (spinnerTechIndicator == null) {
        break missingId;
      }

      id = R.id.stock_data_container;
      LinearLayout stockDataContainer = rootView.findViewById(id);
      if (stockDataContainer == null) {
        break missingId;
      }

      // Looked up separately from candlestick_chart_surface, so a layout that reused one surface
      // id for both charts would fail here.
      id = R.id.tech_chart_surface;
      IxveVioSurface techChartSurface = rootView.findViewById(id);
      if (techChartSurface == null) {
        break missingId;
      }

      id = R.id.tip_ranks_container;
      LinearLayout tipRanksContainer = rootView.findViewById(id);
      if (tipRanksContainer == null) {
        break missingId;
      }

      id = R.id.tip_ranks_divider;
      View tipRanksDivider = rootView.findViewById(id);
      if (tipRanksDivider == null) {
        break missingId;
      }

      id = R.id.tip_ranks_widget;
      TipRanksWidget tipRanksWidget = rootView.findViewById(id);
      if (tipRanksWidget == null) {
        break missingId;
      }

      // This is the AndroidX appcompat Toolbar, so a platform android.widget.Toolbar under this id
      // fails the cast.
      id = R.id.toolbar_stock_detail;
      Toolbar toolbarStockDetail = rootView.findViewById(id);
      if (toolbarStockDetail == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_date_stock_detail;
      TextView tvDateStockDetail = rootView.findViewById(id);
      if (tvDateStockDetail == null) {
        break missingId;
      }

      id = R.id.tv_dollar_sign;
      TextView tvDollarSign = rootView.findViewById(id);
      if (tvDollarSign == null) {
        break missingId;
      }

      // tv_label_indicator must be present too, or bind fails at this step with the earlier
      // lookups already done.
      id = R.id.tv_label_indicator;
      TextView tvLabelIndicator = rootView.findViewById(id);
      if (tvLabelIndicator == null) {
        break missingId;
      }

      id = R.id.tv_last_price;
      TextView tvLastPrice = rootView.findViewById(id);
      if (tvLastPrice == null) {
        break missingId;
      }

      id = R.id.tv_net_change;
      TextView tvNetChange = rootView.findViewById(id);
      if (tvNetChange == null) {
        break missingId;
      }

      id = R.id.tv_percent_change;
      TextView tvPercentChange = rootView.findViewById(id);
      if (tvPercentChange == null) {
        break missingId;
      }

      // Last lookup; passing it means every id resolved, and the constructor receives them in the
      // same alphabetical order as its parameters.
      id = R.id.tv_symbol;
      TextView tvSymbol = rootView.findViewById(id);
      if (tvSymbol == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException rather than the missing-view exception.
      return new FragmentStockDetailBinding((LinearLayout) rootView, buttonAddToFavs,
          candlestickChartSurface, chartDatePresent, chartHolder, chartIntervalContainer,
          fragmentNews, frameChartsStockDetails, ivMaximize, llInterval, llNewsTitle,
          llTechIndicator, maximizeContainer, newsContainer, noDataPanel, numberAvgVol,
          numberDaysRange, numberEps, numberFloat, numberMarketCap, numberOpen, numberPrevClose,
          numberVolume, numberWHigh, oracleContainer, oracleDivider, oracleWidget,
          orderFlowContainer, orderFlowWidget, progressPanel, radioBtnDay, radioBtnFiveYears,
          radioBtnMonth, radioBtnThreeMonths, radioBtnTwoDays, radioBtnWeek, radioBtnYear,
          radioGroup, rvHotPredictions, rvTechParams, rvTechValues, spinnerChartInterval,
          spinnerTechIndicator, stockDataContainer, techChartSurface, tipRanksContainer,
          tipRanksDivider, tipRanksWidget, toolbarStockDetail, tvCompanyName, tvDateStockDetail,
          tvDollarSign, tvLabelIndicator, tvLastPrice, tvNetChange, tvPercentChange, tvSymbol);
    }
    // Reached only by a break, with id naming the failing lookup; for example if chart_holder is
    // absent, the three checks before it pass, id is R.id.chart_holder, and getResourceName
    // returns a name of the form package:id/chart_holder.
    String missingId = rootView.getResources().getResourceName(id);
    // The message becomes "Missing required view with ID: " followed by that name; throwing
    // instead of returning null keeps the @NonNull promise of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
