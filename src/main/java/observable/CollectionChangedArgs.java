/*
 * ObservableList fills one shared instance of this holder per change, notifies its observers and
 * clears it in a finally block. Observers therefore get a view that is only valid during the
 * callback and must copy any data they keep. The action, index and item fields are package-private
 * so the list can fill them directly.
 */
package observable;

import app.core.lifecycle.Clearable;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides data for the collection changed event.
 */
public final class CollectionChangedArgs<E> implements Clearable {

    final private List<E> oldItems = new ArrayList<>();
    final private List<E> newItems = new ArrayList<>();
    CollectionAction action;
    /**
     * -1 means no index; Replace sets only oldIndex, and Reset leaves both at -1.
     */
    int oldIndex = -1;
    int newIndex = -1;

    /**
     * Specifies an action that caused the event. E.g. Add, Remove, Replace, Reset.
     */
    public enum CollectionAction {
        Add,
        Remove,
        Replace,
        Reset
    }

    /**
     * Gets the items that were added to the collection
     */
    public final List<E> getNewItems() {
        // Returns the live internal list, which is emptied by clear() after notification, not a
        // copy.
        return newItems;
    }

    /**
     * Gets the items that were removed from the collection
     */
    public final List<E> getOldItems() {
        return oldItems;
    }

    @Override
    public void clear() {
        oldItems.clear();
        newItems.clear();
        action = null;
        oldIndex = newIndex = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectionChangedArgs<?> that = (CollectionChangedArgs<?>) o;

        // Compares all five fields; hashCode combines the same fields, so the two stay consistent.
        return oldIndex == that.oldIndex &&
                newIndex == that.newIndex &&
                oldItems.equals(that.oldItems) &&
                newItems.equals(that.newItems) &&
                action == that.action;
    }

    @Override
    public int hashCode() {
        int result = oldItems.hashCode();
        result = 31 * result + newItems.hashCode();
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + oldIndex;
        result = 31 * result + newIndex;
        return result;
    }

    @Override
    public String toString() {
        return "CollectionChangedEventArgs{" +
                "oldItems=" + oldItems +
                ", newItems=" + newItems +
                ", action=" + action +
                ", oldIndex=" + oldIndex +
                ", newIndex=" + newIndex +
                '}';
    }
}
