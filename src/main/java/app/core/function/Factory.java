/*
 * Supplies a value of type T through a single create call.
 */
package app.core.function;

public interface Factory<T> {
    T create();
}
