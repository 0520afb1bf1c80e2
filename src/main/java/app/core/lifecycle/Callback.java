/*
 * Notification hook without arguments, run through invoke.
 */
package app.core.lifecycle;

public interface Callback {
    void invoke();
}
