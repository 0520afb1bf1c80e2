/*
 * Maps between point indices and axis values, and reports the spacing between points.
 */
package axis.label;

public interface IndexedAxisMapper extends LabelListProvider {
    double indexToValue(int index);

    double getInterval();

    int valueToIndex(double value);
}
