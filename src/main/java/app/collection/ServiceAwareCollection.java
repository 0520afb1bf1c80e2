/*
 * Ties a list of modifier items to a service registry. attach stores the services, resolves the
 * MotionSource and attaches every current item. A change observer attaches later additions only
 * while the collection is attached, and it always disposes removed items. When notifications are
 * enabled, items are also routed to and from the MotionEventRouter.
 */
package app.collection;

import app.chart.modifiers.ModifierContract;
import app.core.ServiceRegistry;
import app.core.ServicesProvider;
import app.core.lifecycle.Attachable;
import app.touch.MotionEventRouter;
import app.touch.MotionSource;
import observable.CollectionChangedArgs;
import observable.ObservableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ServiceAwareCollection<T extends ModifierContract>
        extends ObservableList<T>
        implements Attachable, ServicesProvider {

    private ServiceRegistry services;
    private MotionSource eventBus;

    protected ServiceAwareCollection() {
        // Delegates to the other constructor, so both constructors register the change observer.
        this(Collections.<T>emptyList());
    }

    private boolean attached = false;
    private boolean notifyEnabled = false;

    private void onCollectionChanged(ObservableList collection, final CollectionChangedArgs args) throws Exception {
        List<T> oldItems = (List<T>) args.getOldItems();
        List<T> newItems = (List<T>) args.getNewItems();
        if (oldItems != null) {
            detachItems(oldItems);
        }
        // Removed items are detached even while the collection is detached. Added items wait for
        // attach, which attaches the whole list.
        if (newItems != null && attached) {
            attachItems(newItems);
        }
    }

    private void attachItems(Collection<T> items) {
        for (T item : items) {
            item.attach(services);
            // Routing uses eventBus, which attach resolves before it calls attachItems.
            if (notifyEnabled) {
                services.resolve(MotionEventRouter.class).attach(eventBus, item);
            }
        }
    }

    private void detachItems(Collection<T> items) {
        for (T item : items) {
            if (notifyEnabled) {
                services.resolve(MotionEventRouter.class).detach(item);
            }
            item.dispose();
        }
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void detach() {
        // Items are detached while services is still set, because removing their routing resolves
        // the router from it.
        detachItems(this);
        eventBus = null;
        services = null;
        attached = false;
        notifyEnabled = false;
    }

    @Override
    public ServiceRegistry getServices() {
        return services;
    }

    public void attach(ServiceRegistry services, boolean notifyEnabled) {
        // These fields are set before attachItems, which reads services, notifyEnabled and
        // eventBus.
        this.services = services;
        attached = true;
        this.notifyEnabled = notifyEnabled;
        this.eventBus = services.resolve(MotionSource.class);
        attachItems(this);
    }

    protected final boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    @Override
    public final void attach(ServiceRegistry services) {
        // The one-argument form always enables notifications.
        attach(services, true);
    }

    protected ServiceAwareCollection(Collection<T> modifiers) {
        super(modifiers);
        addObserver(this::onCollectionChanged);
    }
}
