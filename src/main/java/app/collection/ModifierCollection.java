/*
 * Holds chart modifiers and passes chart events on to each of them. On attach with notifications
 * enabled, it subscribes a size-change forwarder and a theme binder to the EventAggregator and
 * keeps their tokens. detach unsubscribes them before the base class drops its services. Integer
 * codes given to onValueChanged and onDataChanged map to UpdateHelper calls over the whole
 * collection, and unknown codes do nothing.
 */
package app.collection;

import app.chart.modifiers.ChartModifier;
import chart.update.ModelHolder;
import chart.update.UpdateHelper;
import app.core.ServiceRegistry;
import app.core.function.ValueConsumer;
import app.events.EventAggregator;
import app.events.SubscriptionToken;
import com.ixvevio.charting.visuals.annotations.Annotation;
import com.ixvevio.charting.visuals.render.SizeChangedMessage;
import observable.CollectionChangedArgs;

import java.util.Collection;

public class ModifierCollection extends ModifierCollectionBase<ChartModifier> {

    private SubscriptionToken themeRegistration;
    private SubscriptionToken sizeRegistration;

    /**
     * Passes each SizeChangedMessage to dispatchSizeChanged on the owning collection, so it
     * reaches every modifier present when the message is delivered.
     */
    private static class SizeChangedForwarder implements ValueConsumer<SizeChangedMessage> {

        private final ModifierCollection owner;

        @Override
        public void accept(SizeChangedMessage args) {
            owner.dispatchSizeChanged(args);
        }

        private SizeChangedForwarder(ModifierCollection owner) {
            this.owner = owner;
        }
    }

    private final SizeChangedForwarder sizeForwarder = new SizeChangedForwarder(this);
    /**
     * The binder is given this collection itself as its list, so modifiers added after attach
     * still receive theme updates.
     */
    private final ThemeBinder themeForwarder = new ThemeBinder(this);

    /**
     * Needs getServices(), which returns null after super.detach(), so it must run before that
     * call.
     */
    private void unregisterListeners() {
        final EventAggregator aggregator = getServices().resolve(EventAggregator.class);
        aggregator.unsubscribe(sizeRegistration);
        aggregator.unsubscribe(themeRegistration);
    }

    /**
     * Keeps the tokens so detach() can unsubscribe exactly these two handlers.
     */
    private void registerListeners(ServiceRegistry services) {
        final EventAggregator aggregator = services.resolve(EventAggregator.class);
        sizeRegistration = aggregator.subscribe(SizeChangedMessage.class, sizeForwarder);
        themeRegistration = aggregator.subscribe(ModelHolder.class, themeForwarder);
    }

    public final void dispatchSizeChanged(SizeChangedMessage args) {
        for (ChartModifier modifier : this) {
             modifier.onSizeChanged(args);
        }
    }

    /**
     * Called from onDataChanged for code 3, with its arguments cast to annotation changes; every
     * modifier receives the same args object.
     */
    public final void dispatchAnnotationCallback(CollectionChangedArgs<Annotation> args) {
        for (ChartModifier modifier : this) {
             modifier.onAnnotationsChanged(args);
        }
    }

    public final void refreshAll() {
        for (ChartModifier modifier : this) {
             modifier.refresh();
        }
    }

    public final void dispatchTheme(ModelHolder holder) {
        for (ChartModifier modifier : this) {
             modifier.applyTheme(holder);
        }
    }



    @Override
    public void detach() {
        // Listeners were registered only when notifications were enabled, so they are removed only
        // in that case. The check must come before super.detach(), which resets the flag.
        if (isNotifyEnabled()) {
            unregisterListeners();
        }
        super.detach();
    }

    public ModifierCollection() {
        super();
    }

    public ModifierCollection(Collection<ChartModifier> modifiers) {
        super(modifiers);
    }

    @Override
    public void onValueChanged(int reason) {
        // Codes 0 to 2 go to UpdateHelper reset, clear and refresh over this collection. Code 3
        // calls refresh() on each modifier directly. Any other code is ignored.
        switch (reason) {
            case 0:
                UpdateHelper.resetAll(this);
                break;
            case 1:
                UpdateHelper.clearAll(this);
                break;
            case 2:
                UpdateHelper.refreshAll(this);
                break;
            case 3:
                refreshAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataChanged(int op, CollectionChangedArgs<?> args) {
        // Each code from 0 to 4 hands this collection and the raw change args to one operation.
        // The casts are unchecked, so args must hold the element type that the chosen operation
        // expects. Other codes are ignored.
        switch (op) {
            case 0:
                UpdateHelper.detachAllListeners(this, (CollectionChangedArgs) args);
                break;
            case 1:
                UpdateHelper.attachAllListeners(this, (CollectionChangedArgs) args);
                break;
            case 2:
                UpdateHelper.unbindAll(this, (CollectionChangedArgs) args);
                break;
            case 3:
                dispatchAnnotationCallback((CollectionChangedArgs<Annotation>) args);
                break;
            case 4:
                UpdateHelper.bindAll(this, (CollectionChangedArgs) args);
                break;
            default:
                break;
        }
    }

    @Override
    public void attach(ServiceRegistry services, boolean notifyEnabled) {
        // super.attach runs first so that the services and the notify flag are stored before
        // subscribing. The same notifyEnabled test guards detach, which keeps registration and
        // removal paired.
        super.attach(services, notifyEnabled);
        if (notifyEnabled) {
            registerListeners(services);
        }
    }
}
