/*
 * Configures an axis held by BaseBuilder through chained setters for alignment and for tick and
 * label text styles. Display metrics are kept for sizing text. setTickLabelStyle derives two text
 * styles from one color. Both concrete builders set a minimum visible span of 0.01 when they are
 * constructed.
 */
package chart.builders;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import chart.builders.base.BaseBuilder;
import chart.builders.base.TextStyleBuilder;
import chart.render.model.TextStyle;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;

public abstract class AxisBuilder<TAxis extends com.ixvevio.charting.visuals.axes.AxisBase<?>, TBuilder extends AxisBuilder<TAxis, TBuilder>>
        extends BaseBuilder<TAxis, TBuilder> {
    AxisBuilder(TAxis axis, DisplayMetrics metrics) {
        super(axis, metrics);
    }

    public TBuilder setAxisStyle(com.ixvevio.charting.visuals.axes.AxisAlignment style) {
        element.setAxisAlignment(style);
        return self();
    }

    public TBuilder setTickFormatter(TextStyle ticks) {
        element.setTickTextStyle(ticks);
        return self();
    }

    /**
     * Builds two separate style objects in the given color, labels at 12sp and ticks at 18sp; each
     * style builder is given the stored metrics.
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

        // The tick style is applied first and the label style second, both on the builder that
        // self() returns.
        return setTickFormatter(tickStyle).setLabelFormatter(labelStyle);
    }

    public TBuilder setLabelFormatter(TextStyle labels) {
        element.setLabelTextStyle(labels);
        return self();
    }

    /**
     * Wraps a CategoryDateAxis created from the context, taking its metrics from the context's
     * resources.
     */
    public static class NumericAxisBuilder extends AxisBuilder<CategoryDateAxis, NumericAxisBuilder> {
        public NumericAxisBuilder(Context context) {
            super(new CategoryDateAxis(context), context.getResources().getDisplayMetrics());
            element.setMinVisibleSpan(0.01);
        }

        @Override
        protected NumericAxisBuilder self() {
            return asSelf();
        }

        /**
         * Wraps the bounds in a DoubleRange and passes it to the inherited setRange; for example,
         * setRange(0, 100) gives a range of 0 to 100.
         */
        public NumericAxisBuilder setRange(double min, double max) {
            return super.setRange(new com.ixvevio.data.model.DoubleRange(min, max));
        }

        protected NumericAxisBuilder asSelf() {
            return this;
        }
    }

    /**
     * Wraps a NumericAxis; its minimum visible span is set in BaseAxisBuilder.
     */
    public static class CategoryAxisBuilder extends BaseAxisBuilder<NumericAxis, CategoryAxisBuilder> {
        CategoryAxisBuilder(Context context) {
            super(new NumericAxis(context), context.getResources().getDisplayMetrics());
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
     * Limits the axis type to NumericAxis and sets the 0.01 minimum visible span for every
     * subclass.
     */
    public static abstract class BaseAxisBuilder<TAxis extends NumericAxis, TBuilder extends BaseAxisBuilder<TAxis, TBuilder>>
            extends AxisBuilder<TAxis, TBuilder> {
        protected BaseAxisBuilder(TAxis axis, DisplayMetrics metrics) {
            super(axis, metrics);
            element.setMinVisibleSpan(0.01);
        }
    }
}
