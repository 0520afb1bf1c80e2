/*
 * Attachable component that rebuilds its derived state when update is called.
 */
package axis.support;

import app.core.lifecycle.Attachable;

public interface AxisUpdatable extends Attachable {
    void update();
}
