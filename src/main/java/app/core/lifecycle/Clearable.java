/*
 * Object whose contents can be emptied through a single clear call.
 */
package app.core.lifecycle;

public interface Clearable {
    void clear();
}
