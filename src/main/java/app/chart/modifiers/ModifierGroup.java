package app.chart.modifiers;

import app.collection.ModifierCollection;
import app.core.ServiceRegistry;

/**
 * Modifiers that join and leave the chart together. Each child gets its own touch events.
 */
public class ModifierGroup extends ChartModifierBase {
    private final ModifierCollection modifiers = new ModifierCollection();

    public ModifierCollection getModifiers() {
        return modifiers;
    }

    @Override
    public void attach(ServiceRegistry services) {
        super.attach(services);
        modifiers.attach(services);
    }

    @Override
    public void dispose() {
        modifiers.detach();
        super.dispose();
    }
}
