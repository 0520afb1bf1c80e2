package chart.update;

import app.core.function.ValuePredicate;
import com.ixvevio.charting.visuals.axes.Axis;

/**
 * The predicate keeps axes whose isPrimaryAxis() is true; a null axis throws.
 */
public final class VisibleAxisFilter {

    public final static ValuePredicate<Axis> visibleFilter = new ValuePredicate<Axis>() {
        @Override
        public boolean test(Axis value) {
            return value.isPrimaryAxis();
        }
    };
}
