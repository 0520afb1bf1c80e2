/*
 * Date-category axis labels whose point indices map to the X dates of the bound series.
 * computeInterval derives a spacing in milliseconds. findIndex and dataValueAtIndex use that
 * spacing to extrapolate past the last data point, so times after the data still get indices and
 * out-of-range indices still get times.
 */
package axis.label;

import app.chart.util.CollectionUtils;
import app.chart.util.NumberRanges;
import app.chart.util.TimeUtils;
import chart.scale.RoundingRule;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.data.model.SeriesValues;

import java.util.Date;

public class DateAxisLabelProvider extends RenderableLabelProvider<CategoryDateAxis> {
    public DateAxisLabelProvider() {
        this(new DateTimeLabelProvider());
    }

    public DateAxisLabelProvider(AxisLabelProvider<CategoryDateAxis> delegate) {
        super(CategoryDateAxis.class, delegate);
    }

    @Override
    protected double computeInterval(CategoryDateAxis axis, SeriesValues<?> valuesToFill) {
        // The bar time frame is in seconds; a non-negative one is used directly once converted to
        // milliseconds.
        double interval = axis.getBarTimeFrame();
        double result = TimeUtils.secondsToMillis(interval);
        if (interval < 0.0d) {
            if (valuesToFill != null) {
                int size = valuesToFill.size();
                // With more than two points the average spacing is used: points at 0, 1000 and
                // 2000 ms give 2000 / 2 = 1000 ms. Otherwise, or when that spacing is not
                // positive, the fallback is 60 seconds.
                if (size > 2) {
                    double min = NumberRanges.toDouble((Comparable) valuesToFill.get(0));
                    double max = NumberRanges.toDouble((Comparable) valuesToFill.get(size - 1));
                    double d = max - min;
                    double d2 = (double) (size - 1);
                    Double.isNaN(d2);
                    result = d / d2;
                }
            }
            if (!(result > 0.0d)) {
                result = TimeUtils.secondsToMillis(60.0d);
            }
        }
        return result;
    }

    @Override
    protected int findIndex(double value, RoundingRule rule, SeriesValues<?> ticks) {
        int superIndex = super.findIndex(value, rule, ticks);
        if (CollectionUtils.isNullOrEmpty(ticks)) {
            return superIndex;
        }
        int size = ticks.size();
        Date last = NumberRanges.toDate((Comparable) ticks.get(size - 1));
        Date date = new Date((long) value);
        // Values up to the last tick keep the base lookup. Later values count intervals past the
        // last index: with 10 ticks and a 1000 ms interval, a value 2500 ms after the last gives
        // (int)(2.5 + 9) = 11.
        if (date.getTime() <= last.getTime()) {
            return superIndex;
        }
        double offset = date.getTime() - last.getTime();
        double interval = getInterval();
        Double.isNaN(offset);
        double d = (double) size;
        Double.isNaN(d);
        return (int) (offset / interval + d - 1.0d);
    }

    @Override
    protected double dataValueAtIndex(int index, SeriesValues<?> ticks) {
        double offset;
        if (!CollectionUtils.isNullOrEmpty(ticks)) {
            int size = ticks.size();
            // Indices outside the data are measured from the last point. With 10 points and a 1000
            // ms interval, index 12 gives last + 3000 ms and index -1 gives last - 10000 ms.
            if (index < 0 || index >= size) {
                double lastDate = super.dataValueAtIndex(size - 1, ticks);
                double d = (double) ((index - size) + 1);
                double interval = getInterval();
                Double.isNaN(d);
                double d2 = d * interval;
                double time = (double) NumberRanges.toDate(lastDate).getTime();
                Double.isNaN(time);
                offset = time + d2;
            } else {
                offset = super.dataValueAtIndex(index, ticks);
            }
        } else {
            // Without ticks, a fixed time value is returned.
            offset = 3.15555177599999E14;
        }
        return offset;
    }
}
