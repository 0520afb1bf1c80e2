package chart.builders;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import chart.builders.base.BaseBuilder;
import chart.builders.base.TextStyleBuilder;
import chart.render.model.TextStyle;
import com.ixvevio.charting.visuals.axes.d0;
import com.ixvevio.charting.visuals.axes.o_2;

/**
 * Base for axis builders. element and metrics come from BaseBuilder, and metrics feed text sizing.
 */
public abstract class AxisBuilder<TAxis extends com.ixvevio.charting.visuals.axes.d<?>, TBuilder extends AxisBuilder<TAxis, TBuilder>>
        extends BaseBuilder<TAxis, TBuilder> {
    AxisBuilder(TAxis axis, DisplayMetrics metrics) {
        super(axis, metrics);
    }

    public TBuilder setAxisStyle(com.ixvevio.charting.visuals.axes.c style) {
        element.u2(style);
        return self();
    }

    public TBuilder setTickFormatter(TextStyle ticks) {
        element.N2(ticks);
        return self();
    }

    /**
     * Builds two styles in the same colour: labels at 12 sp and ticks at 18 sp. Sizes are in
     * scaled pixels, so they follow the user's font scale. The larger size goes to the ticks.
     */
    public TBuilder setTickLabelStyle(int color) {
        final TextStyleBuilder labelStyleBuilder = new TextStyleBuilder(metrics);
        labelStyleBuilder.setSize(12, TypedValue.COMPLEX_UNIT_SP);
        labelStyleBuilder.setColor(color);
        final TextStyle labelStyle = labelStyleBuilder.build();

        final TextStyleBuilder tickStyleBuilder = new TextStyleBuilder(metrics);
        tickStyleBuilder.setSize(18, TypedValue.COMPLEX_UNIT_SP);
        tickStyleBuilder.setColor(color);
        final TextStyle tickStyle = tickStyleBuilder.build();

        return setTickFormatter(tickStyle).setLabelFormatter(labelStyle);
    }

    public TBuilder setLabelFormatter(TextStyle labels) {
        element.M2(labels);
        return self();
    }

    public static class NumericAxisBuilder extends AxisBuilder<o_2, NumericAxisBuilder> {
        public NumericAxisBuilder(Context context) {
            super(new o_2(context), context.getResources().getDisplayMetrics());
            // Same 0.01 value that category axes receive in BaseAxisBuilder.
            element.G3(0.01);
        }

        @Override
        protected NumericAxisBuilder self() {
            return asSelf();
        }

        /**
         * Bounds go into the range object in min, max order. No check is made that min is below
         * max.
         */
        public NumericAxisBuilder setRange(double min, double max) {
            return super.setRange(new com.ixvevio.data.model.b(min, max));
        }

        protected NumericAxisBuilder asSelf() {
            return this;
        }
    }

    public static class CategoryAxisBuilder extends BaseAxisBuilder<d0, CategoryAxisBuilder> {
        CategoryAxisBuilder(Context context) {
            super(new d0(context), context.getResources().getDisplayMetrics());
        }

        @Override
        protected CategoryAxisBuilder self() {
            return asSelf();
        }

        protected CategoryAxisBuilder asSelf() {
            return this;
        }
    }

    /**
     * Every axis built on this base gets the 0.01 value at construction, before any setter runs.
     */
    public static abstract class BaseAxisBuilder<TAxis extends d0, TBuilder extends BaseAxisBuilder<TAxis, TBuilder>>
            extends AxisBuilder<TAxis, TBuilder> {
        protected BaseAxisBuilder(TAxis axis, DisplayMetrics metrics) {
            super(axis, metrics);
            element.G3(0.01);
        }
    }
}
