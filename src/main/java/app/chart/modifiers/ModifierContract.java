package app.chart.modifiers;

import app.core.ServiceRegistry;
import app.core.lifecycle.Disposable;
import app.touch.MotionTarget;

/**
 * An item of a modifier collection: attached to the chart's services, routed its touch events,
 * and disposed when removed.
 */
public interface ModifierContract extends MotionTarget, Disposable {
    void attach(ServiceRegistry services);
}
