package observable;

import app.chart.util.LogDispatcher;
import app.chart.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * An {@link java.util.ArrayList} which notifies registered observers about
 * collection changes.
 */
public class ObservableList<E> extends ArrayList<E> {

    /**
     * Registration is guarded by this list's monitor. The element operations take no lock.
     */
    private final ArrayList<CollectionObserver<E>> observers;
    /**
     * One args object is filled, delivered and cleared for each change.
     */
    private final CollectionChangedArgs<E> changeArgs;

    public ObservableList() {
        observers = new ArrayList<>();
        changeArgs = new CollectionChangedArgs<>();
    }

    /**
     * The initial elements are copied without raising any event.
     */
    public ObservableList(Collection<? extends E> collection) {
        super(collection);
        observers = new ArrayList<>();
        changeArgs = new CollectionChangedArgs<>();
    }

    private E removeAt(int index) {
        final E element = super.remove(index);
        notifyItemRemoved(element, index);
        return element;
    }

    /**
     * Observers run in registration order on a snapshot, so one may add or remove observers during
     * its callback. A newly added observer misses the current change. If an observer throws, the
     * exception is logged and the rest are skipped for this change.
     */
    @SuppressWarnings("unchecked")
    private void notifyObservers(CollectionChangedArgs<E> args) {
        final int size;
        final CollectionObserver<E>[] array;
        // copy the observers under the lock, notify them outside of it
        synchronized (this) {
            size = observers.size();
            array = new CollectionObserver[size];
            observers.toArray(array);
        }

        for (int i = 0; i < size; i++) {
            try {
                array[i].onCollectionChanged(this, args);
            } catch (Exception e) {
                LogDispatcher.getInstance().logException(e);
                break;
            }
        }
    }

    private void notifyItemAdded(E item, int index) {
        try {
            changeArgs.action = CollectionChangedArgs.CollectionAction.Add;
            changeArgs.newIndex = index;
            changeArgs.getNewItems().add(item);
            notifyObservers(changeArgs);
        } finally {
            // Clearing in finally keeps a failed notification from leaking items into the next
            // event.
            changeArgs.clear();
        }
    }

    private void notifyItemsAdded(Collection<? extends E> items, int index) {
        try {
            changeArgs.action = CollectionChangedArgs.CollectionAction.Add;
            changeArgs.newIndex = index;
            changeArgs.getNewItems().addAll(items);
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }
    }

    private boolean removeItem(Object item) {
        // Only the first equal element is removed.
        final int index = indexOf(item);
        if (index >= 0) {
            removeAt(index);
            return true;
        }

        return false;
    }

    private void notifyItemRemoved(E item, int index) {
        try {
            changeArgs.action = CollectionChangedArgs.CollectionAction.Remove;
            changeArgs.oldIndex = index;
            changeArgs.getOldItems().add(item);
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }
    }

    @Override
    public void add(int index, E item) {
        // Events are raised after the backing list has changed, so observers see the new state.
        super.add(index, item);
        notifyItemAdded(item, index);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        boolean modified = super.addAll(index, collection);
        // An empty collection leaves the list unchanged and raises no event.
        if (modified) {
            notifyItemsAdded(collection, index);
        }

        return modified;
    }

    @Override
    public void clear() {
        try {
            changeArgs.action = CollectionChangedArgs.CollectionAction.Reset;
            // Old items must be captured before super.clear(), or there would be nothing to
            // report.
            changeArgs.getOldItems().addAll(this);
            super.clear();
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }
    }

    /**
     * Adds a listener which will be notified when the collection changes.
     *
     * @param observer a listener which will be notified
     * @throws java.lang.NullPointerException if the {@code observer} is {@code null}
     */
    public final void addObserver(CollectionObserver<E> observer) {
        Objects.requireNonNull(observer, "observer == null");
        synchronized (this) {
            // Duplicates are detected by identity, so an equal but distinct observer is added
            // again.
            CollectionUtils.addIfAbsent(observers, observer);
        }
    }

    /**
     * Removes a previously registered {@code observer}.
     * If the {@code observer} was not registered or was removed earlier,
     * nothing happens. If the {@code observer} is {@code null},
     * nothing happens.
     *
     * @param observer a previously registered {@code observer} to remove
     */
    public final synchronized void removeObserver(CollectionObserver<E> observer) {
        // Removal uses equals, unlike the identity check in addObserver.
        observers.remove(observer);
    }

    @Override
    public E remove(int index) {
        return removeAt(index);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // The HashSet makes each contains check constant-time instead of a scan of the argument.
        Collection<?> collection1 = new HashSet<>(collection);
        boolean modified = false;
        //optimize cpu for large number of collection items.
        for (int i = size() - 1; i >= 0; --i) {
            final E item = get(i);
            if (collection1.contains(item)) {
                modified |= removeItem(item);
            }
        }

        return modified;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        try {
            changeArgs.action = CollectionChangedArgs.CollectionAction.Remove;
            changeArgs.oldIndex = fromIndex;
            List<E> oldItems = changeArgs.getOldItems();
            // Items must be read before super.removeRange drops them. One event covers the whole
            // range, starting at fromIndex.
            for (int i = fromIndex; i < toIndex; ++i) {
                oldItems.add(get(i));
            }
            super.removeRange(fromIndex, toIndex);
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        Collection<?> collection1 = new HashSet<>(collection);
        boolean modified = false;
        //optimize cpu for large number of collection items.
        for (int i = size() - 1; i >= 0; --i) {
            final E item = get(i);
            if (!collection1.contains(item)) {
                modified |= removeItem(item);
            }
        }

        return modified;
    }

    @Override
    public E set(int index, E object) {
        // Replace reports the position only as oldIndex, and newIndex stays -1.
        final E subject = super.set(index, object);

        try {
            changeArgs.action = CollectionChangedArgs.CollectionAction.Replace;
            changeArgs.oldIndex = index;
            changeArgs.getOldItems().add(subject);
            changeArgs.getNewItems().add(object);
            notifyObservers(changeArgs);
        } finally {
            changeArgs.clear();
        }

        return subject;
    }

    @Override
    public boolean remove(Object object) {
        return removeItem(object);
    }

    /**
     * Appends the specified element to the end of this list.
     *
     * @param item element to be appended
     * @return {@code true}
     */
    @Override
    public boolean add(E item) {
        // The size is read before appending because it is where the item lands, e.g. 3 for a list
        // of 3 items.
        int index = size();
        super.add(item);
        notifyItemAdded(item, index);
        return true;
    }

    /**
     * Appends all the elements in the specified collection to the end of this
     * list, in the order that they are returned by the specified collection's
     * iterator. The behavior of this operation is undefined if the specified
     * collection is modified while the operation is in progress.  (Note that
     * this will occur if the specified collection is this list, and it's
     * nonempty.)
     *
     * @param collection collection containing elements to be added to this list
     * @return {@code true} if this list changed as a result of the call
     * @throws NullPointerException if the specified collection is null
     */
    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // The old size is the insert position reported for the whole batch.
        int size = size();
        boolean changed = super.addAll(collection);
        if (changed) {
            notifyItemsAdded(collection, size);
        }
        return changed;
    }
}
