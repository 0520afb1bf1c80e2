/*
 * Yes-or-no test applied to a single value of type T.
 */
package app.core.function;

public interface ValuePredicate<T> {

    boolean test(T val);
}
