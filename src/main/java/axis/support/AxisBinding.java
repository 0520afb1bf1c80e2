/*
 * Binds a component to the axis found in a ServiceRegistry. attach resolves IAxisCore, passes it
 * through requireInstance with the given axis type and stores it for subclasses. detach clears the
 * axis and the attached flag.
 */
package axis.support;

import app.chart.util.Preconditions;
import app.core.ServiceRegistry;
import com.ixvevio.charting.visuals.axes.IAxisCore;

public abstract class AxisBinding<T extends IAxisCore> implements AxisUpdatable {
    private final Class<T> axisType;
    private boolean attached;
    protected T axis;

    protected AxisBinding(Class<T> axisType) {
        this.axisType = axisType;
    }

    @Override
    public final boolean isAttached() {
        return this.attached;
    }

    @Override
    public void detach() {
        this.axis = null;
        this.attached = false;
    }

    @Override
    public void attach(ServiceRegistry serviceRegistry) {
        IAxisCore resolvedAxis = serviceRegistry.resolve(IAxisCore.class);
        // Re-attaching to the same axis changes nothing, and if the registry yields null while no
        // axis is held, attached stays false.
        if (this.axis != resolvedAxis) {
            this.axis = Preconditions.requireInstance(resolvedAxis, this.axisType);
            this.attached = true;
        }
    }
}
