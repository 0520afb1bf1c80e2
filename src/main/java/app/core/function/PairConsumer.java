/*
 * Callback that takes two values, possibly of different types, and returns nothing.
 */
package app.core.function;

public interface PairConsumer<T1,T2> {

    void accept(T1 t1, T2 t2);
}
