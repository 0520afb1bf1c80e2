/*
 * Keeps one axis flagged as primary in an observable list of axes, and finds axes by id. The
 * constructor installs a change observer. After every change, that observer picks a default axis
 * and clears the primary flag on every other axis. getAxisById and getAxisByIdChecked match ids
 * exactly and turn duplicate or missing ids into exceptions that name the id.
 */
package app.collection;

import com.ixvevio.charting.visuals.axes.Axis;

import chart.update.VisibleAxisFilter;
import app.chart.util.CollectionUtils;
import app.core.function.ValuePredicate;
import observable.CollectionChangedArgs;
import observable.CollectionObserver;
import observable.ObservableList;

import java.util.List;
import java.util.Objects;

public class AxisCollection extends ObservableList<Axis> {

    public AxisCollection() {
        initAxes();
    }

    /**
     * Removing the handler before adding it keeps it from being registered twice. The handler
     * field is already set here, because field initializers run before the constructor body. If no
     * axis matches the visible filter, the first axis, if any, is made primary. An empty list is
     * left unchanged.
     */
    private void initAxes() {
        removeObserver(defaultAxisHandler);
        addObserver(defaultAxisHandler);

        Axis defaultAxis = CollectionUtils.firstOrNull(this);
        if (!hasDefaultAxis() && defaultAxis != null) {
            defaultAxis.setIsPrimaryAxis(true);
        }
    }

    // keeps exactly one axis of the collection flagged as the default one
    private final CollectionObserver<Axis> defaultAxisHandler = new CollectionObserver<Axis>() {
        @Override
        public void onCollectionChanged(ObservableList<Axis> collection, final CollectionChangedArgs<Axis> args) throws Exception {
            // The candidate is the first new item matching VisibleAxisFilter.visibleFilter, else
            // the first matching axis already in the list, else the first axis at all. Only that
            // last case sets the flag here. Adding a non-matching A and a matching B picks B.
            Axis defaultAxis = null;
            final List<Axis> newItems = args.getNewItems();
            if (newItems != null) {
                defaultAxis = CollectionUtils.firstMatch(newItems, VisibleAxisFilter.visibleFilter);
            }

            if (defaultAxis == null) {
                defaultAxis = getDefaultAxis();
                if (defaultAxis == null) {
                    defaultAxis = CollectionUtils.firstOrNull(collection);
                    if (defaultAxis != null) {
                        defaultAxis.setIsPrimaryAxis(true);
                    }
                }
            }
            // Every axis other than the chosen one loses the primary flag, so at most one axis
            // stays flagged.
            for (final Axis axis : collection) {
                if (axis != defaultAxis) {
                    axis.setIsPrimaryAxis(false);
                }
            }
        }
    };

    /**
     * A null id matches axes whose getAxisId() is null, because Objects.equals treats two nulls as equal.
     */
    public Axis getAxisById(String id) {
        try {
            return CollectionUtils.findUniqueOrNull(this, new ValuePredicate<Axis>() {
                @Override
                public boolean test(Axis axis) {
                    return Objects.equals(axis.getAxisId(), id);
                }
            });
        } catch (UnsupportedOperationException e) {
            // The duplicate-id failure is rethrown with a message that names the id.
            throw new UnsupportedOperationException(
                    String.format("AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. Please check you have assigned correct axis Ids when you have multiple axes in IxveVio", Objects.toString(id), Objects.toString(id)));
        }
    }

    public Axis getAxisByIdChecked(String id, boolean required) {
        final Axis axis = getAxisById(id);
        // A null result is an error only when required is true; otherwise null is returned to the
        // caller.
        if (required && axis == null) {
            throw new UnsupportedOperationException(
                    String.format("AxisCollection.getAxisById('%s') returned no axis with ID=%s. Please check you have added an axis with this Id to the AxisCollection", Objects.toString(id), Objects.toString(id)));
        }
        return axis;
    }

    protected final Axis getDefaultAxis() {
        return CollectionUtils.firstMatch(this, VisibleAxisFilter.visibleFilter);
    }

    protected final boolean hasDefaultAxis() {
        return CollectionUtils.anyMatch(this, VisibleAxisFilter.visibleFilter);
    }
}
