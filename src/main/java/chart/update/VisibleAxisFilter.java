package chart.update;

import app.core.function.ValuePredicate;
import com.ixvevio.charting.visuals.axes.r;

/**
 * The predicate keeps axes whose J3() is true; a null axis throws.
 */
public final class VisibleAxisFilter {

    public final static ValuePredicate<r> visibleFilter = new ValuePredicate<r>() {
        @Override
        public boolean test(r value) {
            return value.J3();
        }
    };
}
