/*
 * Adds listener-registry membership to a service-aware modifier collection. attach joins the
 * ListenerRegistry resolved from the services, and detach leaves it and drops the reference.
 */
package app.collection;

import app.chart.modifiers.ModifierContract;
import app.core.ServiceRegistry;

import java.util.Collection;

public abstract class ModifierCollectionBase<T extends ModifierContract> extends ServiceAwareCollection<T> implements com.ixvevio.charting.visuals.listeners.Listener {

    protected com.ixvevio.charting.visuals.listeners.ListenerRegistry modifierGroup;

    protected ModifierCollectionBase() {
        super();
    }

    @Override
    public void detach() {
        // Leaves the registry before super.detach clears the services. This expects a prior
        // attach, which sets modifierGroup.
        modifierGroup.removeListener(this);
        modifierGroup = null;
        super.detach();
    }

    @Override
    public void attach(ServiceRegistry services, boolean notifyEnabled) {
        super.attach(services, notifyEnabled);
        modifierGroup = services.resolve(com.ixvevio.charting.visuals.listeners.ListenerRegistry.class);
        modifierGroup.addListener(this);
    }

    protected ModifierCollectionBase(Collection<T> modifiers) {
        super(modifiers);
    }
}
