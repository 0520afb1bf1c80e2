package app.collection;

import app.chart.modifiers.ModifierContract;
import app.core.ServiceRegistry;

import java.util.Collection;

/**
 * Ties the collection to the group resolved from the registry. It registers itself there on attach
 * and removes itself on dispose.
 */
public abstract class ModifierCollectionBase<T extends ModifierContract> extends ServiceAwareCollection<T> implements com.ixvevio.charting.visuals.p.b {

    protected com.ixvevio.charting.visuals.p.c modifierGroup;

    protected ModifierCollectionBase() {
        super();
    }

    @Override
    public void dispose() {
        // Needs a prior attach(). Before that, or on a second dispose, modifierGroup is null.
        modifierGroup.j0(this);
        modifierGroup = null;
        super.dispose();
    }

    @Override
    public void attach(ServiceRegistry services, boolean notifyEnabled) {
        // The parent attach runs first, so the items are attached before the collection joins the
        // group.
        super.attach(services, notifyEnabled);
        modifierGroup = services.resolve(com.ixvevio.charting.visuals.p.c.class);
        modifierGroup.q2(this);
    }

    protected ModifierCollectionBase(Collection<T> modifiers) {
        super(modifiers);
    }
}
