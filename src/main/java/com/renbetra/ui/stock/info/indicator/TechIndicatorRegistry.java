/*
 * Builds the fixed catalogue of chart indicators offered to the user and the default parameter set
 * for each indicator id. The constructor fills paramsById first, then builds indicator entries
 * that look up their parameter lists by id. That order matters: reversed, every entry would get
 * null. Only the six indicators added in populateIndicators are published, although parameters
 * exist for many more ids. loadIndicators builds a fresh registry on each call and returns its
 * list.
 */
package com.renbetra.ui.stock.info.indicator;

import com.renbetra.R;
import com.renbetra.model.data.TechIndicator;
import com.renbetra.model.data.TechIndicatorParam;

import com.tictactec.ta.lib.MAType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public final class TechIndicatorRegistry {
    public static final Companion Companion = new Companion(null);

    /**
     * Maps an indicator id to its default parameters. Each parameter has a key, a default value as
     * text, and an optional label string resource.
     */
    private final HashMap<Integer, List<TechIndicatorParam>> paramsById = new HashMap();

    /**
     * Published entries, in the order populateIndicators adds them.
     */
    private final ArrayList<TechIndicator> indicators = new ArrayList();

    public TechIndicatorRegistry() {
        this.populateParams();
        this.populateIndicators();
    }

    /**
     * Returns the registry's own list rather than a copy, so a caller that edits it changes this
     * instance.
     */
    public static final ArrayList getIndicators(TechIndicatorRegistry registry) {
        return registry.indicators;
    }

    // Default parameters for each indicator id
    private void populateParams() {
        // Ids 0, 1, 5 and -100 have no parameters. Averaging types are stored as the MAType
        // constant's name.
        this.paramsById.put(0, CollectionsKt.emptyList());
        this.paramsById.put(1, CollectionsKt.emptyList());
        // A null third argument means no label resource; only ids 10 to 13, 17 and 18 supply
        // labels.
        this.paramsById.put(2, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("slowPeriod", String.valueOf(26), null), new TechIndicatorParam("fastPeriod", String.valueOf(12), null)}));
        this.paramsById.put(3, CollectionsKt.listOf(new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null)));
        this.paramsById.put(4, CollectionsKt.listOf(new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null)));
        this.paramsById.put(5, CollectionsKt.emptyList());
        // Ids 6 to 8 share one set: period, averaging type and two deviation values. The deviation
        // keys are in neither tap group of TechCellItem, so their cells get no click handling.
        this.paramsById.put(6, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null), new TechIndicatorParam("maType", MAType.Ema.name(), (Integer)null), new TechIndicatorParam("deviationsDown", String.valueOf(30), (Integer)null), new TechIndicatorParam("deviationsUp", String.valueOf(30), (Integer)null)}));
        this.paramsById.put(7, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null), new TechIndicatorParam("maType", MAType.Ema.name(), (Integer)null), new TechIndicatorParam("deviationsDown", String.valueOf(30), (Integer)null), new TechIndicatorParam("deviationsUp", String.valueOf(30), (Integer)null)}));
        this.paramsById.put(8, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null), new TechIndicatorParam("maType", MAType.Ema.name(), (Integer)null), new TechIndicatorParam("deviationsDown", String.valueOf(30), (Integer)null), new TechIndicatorParam("deviationsUp", String.valueOf(30), (Integer)null)}));
        this.paramsById.put(9, CollectionsKt.listOf(new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null)));
        Map params = this.paramsById;
        Integer key = 10;
        // EMA (id 10) takes a single labelled period parameter with default 15.
        TechIndicatorParam param = new TechIndicatorParam("timePeriod", String.valueOf(15), R.string.label_time_period);
        params.put(key, CollectionsKt.listOf(param));
        params = this.paramsById;
        key = 11;
        // MACD (id 11) takes six parameters: an averaging type and a period for each of the fast,
        // signal and slow lines, with all averaging types defaulting to EMA.
        TechIndicatorParam[] macdParams = new TechIndicatorParam[6];
        param = new TechIndicatorParam("fastMA", MAType.Ema.name(), R.string.label_fast_ma);
        macdParams[0] = param;
        param = new TechIndicatorParam("fastPeriod", String.valueOf(12), R.string.label_fast_period);
        macdParams[1] = param;
        param = new TechIndicatorParam("signalMA", MAType.Ema.name(), R.string.label_signal_ma);
        macdParams[2] = param;
        param = new TechIndicatorParam("signalPeriod", String.valueOf(9), R.string.label_signal_period);
        macdParams[3] = param;
        param = new TechIndicatorParam("slowMA", MAType.Ema.name(), R.string.label_slow_ma);
        macdParams[4] = param;
        macdParams[5] = new TechIndicatorParam("slowPeriod", String.valueOf(26), R.string.label_slow_period);
        params.put(key, CollectionsKt.listOf(macdParams));
        // Ids 12 and 13 repeat the MACD set entry for entry.
        this.paramsById.put(12, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("fastMA", MAType.Ema.name(), R.string.label_fast_ma), new TechIndicatorParam("fastPeriod", String.valueOf(12), R.string.label_fast_period), new TechIndicatorParam("signalMA", MAType.Ema.name(), R.string.label_signal_ma), new TechIndicatorParam("signalPeriod", String.valueOf(9), R.string.label_signal_period), new TechIndicatorParam("slowMA", MAType.Ema.name(), R.string.label_slow_ma), new TechIndicatorParam("slowPeriod", String.valueOf(26), R.string.label_slow_period)}));
        this.paramsById.put(13, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("fastMA", MAType.Ema.name(), R.string.label_fast_ma), new TechIndicatorParam("fastPeriod", String.valueOf(12), R.string.label_fast_period), new TechIndicatorParam("signalMA", MAType.Ema.name(), R.string.label_signal_ma), new TechIndicatorParam("signalPeriod", String.valueOf(9), R.string.label_signal_period), new TechIndicatorParam("slowMA", MAType.Ema.name(), R.string.label_slow_ma), new TechIndicatorParam("slowPeriod", String.valueOf(26), R.string.label_slow_period)}));
        this.paramsById.put(14, CollectionsKt.listOf(new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null)));
        this.paramsById.put(15, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("accelerationFactor", String.valueOf(0), (Integer)null), new TechIndicatorParam("afMaximum", String.valueOf(0), (Integer)null)}));
        this.paramsById.put(16, CollectionsKt.listOf(new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null)));
        this.paramsById.put(17, CollectionsKt.listOf(new TechIndicatorParam("timePeriod", String.valueOf(15), R.string.label_time_period)));
        this.paramsById.put(18, CollectionsKt.listOf(new TechIndicatorParam("timePeriod", String.valueOf(15), R.string.label_time_period)));
        // Ids 19 to 22 use K and D period keys, which TechCellItem does not count as period keys.
        // Their fastDMA, slowDMA and slowKMA keys do open the averaging-type menu.
        this.paramsById.put(19, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("fastDPeriod", String.valueOf(20), (Integer)null), new TechIndicatorParam("fastKPeriod", String.valueOf(20), (Integer)null), new TechIndicatorParam("fastDMA", MAType.Ema.name(), (Integer)null)}));
        this.paramsById.put(20, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("fastDPeriod", String.valueOf(20), (Integer)null), new TechIndicatorParam("fastKPeriod", String.valueOf(20), (Integer)null), new TechIndicatorParam("fastDMA", MAType.Ema.name(), (Integer)null)}));
        this.paramsById.put(21, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("slowDMA", MAType.Ema.name(), (Integer)null), new TechIndicatorParam("slowKMA", MAType.Ema.name(), (Integer)null), new TechIndicatorParam("slowDPeriod", String.valueOf(20), (Integer)null), new TechIndicatorParam("slowKPeriod", String.valueOf(20), (Integer)null), new TechIndicatorParam("fastKPeriod", String.valueOf(20), (Integer)null)}));
        this.paramsById.put(22, CollectionsKt.listOf(new TechIndicatorParam[]{new TechIndicatorParam("slowDMA", MAType.Ema.name(), (Integer)null), new TechIndicatorParam("slowKMA", MAType.Ema.name(), (Integer)null), new TechIndicatorParam("slowDPeriod", String.valueOf(20), (Integer)null), new TechIndicatorParam("slowKPeriod", String.valueOf(20), (Integer)null), new TechIndicatorParam("fastKPeriod", String.valueOf(20), (Integer)null)}));
        this.paramsById.put(23, CollectionsKt.listOf(new TechIndicatorParam("timePeriod", String.valueOf(15), (Integer)null)));
        this.paramsById.put(-100, CollectionsKt.emptyList());
    }

    /**
     * Publishes exactly six entries. Ids such as 2 to 9 or 12 to 16 have parameters but no entry
     * here, so callers never see them.
     */
    private void populateIndicators() {
        this.indicators.add(new TechIndicator(0, "None", (List)this.paramsById.get(0)));
        this.indicators.add(new TechIndicator(-100, "VWAP", (List)this.paramsById.get(-100)));
        this.indicators.add(new TechIndicator(18, "MA", (List)this.paramsById.get(18)));
        this.indicators.add(new TechIndicator(10, "EMA", (List)this.paramsById.get(10)));
        this.indicators.add(new TechIndicator(17, "RSI", (List)this.paramsById.get(17)));
        this.indicators.add(new TechIndicator(11, "MACD", (List)this.paramsById.get(11)));
    }

    public static final class Companion {
        /**
         * Builds a new registry, parameters included, on every call, so each caller gets its own
         * list.
         */
        public final ArrayList<TechIndicator> loadIndicators() {
            return TechIndicatorRegistry.getIndicators(new TechIndicatorRegistry());
        }

        private Companion() {
        }

        /**
         * Takes an unused marker; the static Companion field calls it with null.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
