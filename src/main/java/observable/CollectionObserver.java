package observable;

/**
 * A listener solution for capturing collection changes.
 */
public interface CollectionObserver<T> {
    /**
     * Will be invoked when an {@link ObservableList} has changed.
     * @param sender the observable list which initiated change
     * @param args   list of collection changes
     */
    void onCollectionChanged(ObservableList<T> sender, CollectionChangedArgs<T> args) throws Exception;
}
