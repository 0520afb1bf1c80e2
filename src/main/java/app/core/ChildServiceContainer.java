/*
 * Resolves services from its own map first and falls back to a parent registry once attach has
 * supplied one; detach drops that parent again.
 */
package app.core;

import app.chart.util.Preconditions;
import app.core.lifecycle.Attachable;

public final class ChildServiceContainer extends ServiceMap implements Attachable {

    private ServiceRegistry parent;
    private boolean attached;

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void detach() {
        parent = null;
        attached = false;
    }

    @Override
    public <T> T resolve(Class<T> cls) {
        T res = super.resolve(cls);
        // A local miss goes to the parent only while attached, so a detached lookup just returns
        // null. A class registered with null also counts as a miss.
        if(res == null && attached) {
            res = parent.resolve(cls);
        }
        return res;
    }

    @Override
    public void attach(ServiceRegistry container) {
        Preconditions.checkNotNullArgument(container, "IServiceContainer should be not null");
        parent = container;
        attached = true;
    }
}
