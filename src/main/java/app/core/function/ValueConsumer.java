/*
 * Callback that receives one value and returns nothing.
 */
package app.core.function;

public interface ValueConsumer<T> {
    void accept(T val);
}
