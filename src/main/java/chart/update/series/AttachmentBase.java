/*
 * Keeps the items of an observable collection attached to the owner's services. On each collection
 * change, removed items are detached, added items are attached, and the owner's action runs once.
 * replaceAttachments moves the observer from one list to another and re-attaches all items. Both
 * paths run under the owner's update suspension and end by notifying the ListenerRegistry service,
 * when one resolves, with the series id; subclasses supply attach and detach.
 */
package chart.update.series;

import app.core.ServiceRegistry;
import app.core.lifecycle.Disposable;
import app.core.lifecycle.Suspension;
import java.util.List;
import observable.CollectionChangedArgs;
import observable.CollectionObserver;
import observable.ObservableList;

/**
 * Generic observer that attaches and detaches the items of an observed collection
 */
public abstract class AttachmentBase<E> implements CollectionObserver<E> {

    protected final AttachmentContext owner;
    /**
     * Identifier sent with every onDataChanged and onValueChanged notification.
     */
    private final int seriesId;

    public AttachmentBase(AttachmentContext owner, int seriesId) {
        this.owner = owner;
        this.seriesId = seriesId;
    }

    @Override
    public void onCollectionChanged(ObservableList<E> sender, CollectionChangedArgs<E> args) throws Exception {

        // Detaching runs before attaching, so an item listed in both old and new items, as in a
        // move, ends up attached.
        List<E> oldItems = args.getOldItems();
        List<E> newItems = args.getNewItems();

        ServiceRegistry services = owner.getServices();

        // Resolved before the suspension begins; when it is null, no notification is sent.
        com.ixvevio.charting.visuals.listeners.Listener listener = services.resolve(com.ixvevio.charting.visuals.listeners.ListenerRegistry.class);

        // try-with-resources closes the suspension before the finally block runs, so the listener
        // is notified after the suspension ends, and it is notified even when detach, attach or
        // execute throws.
        try (Suspension ignored = owner.acquireSuspension()) {

            for (int i = 0; i < oldItems.size(); i++) {

                E attachable = oldItems.get(i);
                detach(attachable);
            }

            for (int i = 0; i < newItems.size(); i++) {

                E attachable = newItems.get(i);

                attach(attachable, services);
            }

            // Runs the owner once for the whole batch instead of once per item.
            owner.execute();

        } finally {

            if (listener != null) listener.onDataChanged(seriesId, args);
        }
    }

    /**
     * Called on end of attaching strategy
     */
    protected void finishUpdate() {
        owner.execute();
    }

    public void replaceAttachments(ObservableList<E> oldAnnotations, ObservableList<E> newAnnotations) {

        final ServiceRegistry services = owner.getServices();
        com.ixvevio.charting.visuals.listeners.Listener listener = services.resolve(com.ixvevio.charting.visuals.listeners.ListenerRegistry.class);

        Disposable suspension = owner.acquireSuspension();
        try {

            // Either list may be null: a null old list skips detaching, and a null new list leaves
            // this observer on no list.
            if (oldAnnotations != null) {

                for (int i = 0; i < oldAnnotations.size(); i++) {
                    E oldAnnotation = oldAnnotations.get(i);
                    detach(oldAnnotation);
                }

                // Stops observing the old list so that its later changes no longer reach
                // onCollectionChanged.
                oldAnnotations.removeObserver(this);
            }

            if (newAnnotations != null) {

                // If the same list is passed as old and new, its items are detached, then attached
                // again, and the observer is re-added.
                newAnnotations.addObserver(this);

                for (int i = 0; i < newAnnotations.size(); i++) {
                    attach(newAnnotations.get(i), services);
                }
            }

            finishUpdate();

        } finally {

            // Disposed before the onValueChanged notification, so the listener sees the state after the
            // suspension ends.
            suspension.dispose();

            // Unlike onCollectionChanged, this sends onValueChanged with no change arguments.
            if (listener != null) listener.onValueChanged(seriesId);
        }
    }

    /**
     * Called for each removed or replaced item, before any attach in the same batch.
     */
    protected abstract void detach(E element);

    /**
     * Receives the owner's ServiceRegistry, fetched once per batch.
     */
    protected abstract void attach(E element, ServiceRegistry services);
}
