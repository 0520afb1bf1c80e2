/*
 * Operation without arguments or result, run through execute.
 */
package app.core.lifecycle;

public interface Action {
    void execute();
}
