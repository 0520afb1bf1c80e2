/*
 * Type-neutral arithmetic and ordering for a scale's value type, with bounds, a zero and
 * conversion from double.
 */
package chart.scale.numeric;

public interface NumericOps<T> {

    T minValue();

    T maxValue();

    T zero();

    T subtract(T a, T b);

    int compare(T a, T b);

    T min(T a, T b);

    T max(T a, T b);

    T fromDouble(double value);
}
