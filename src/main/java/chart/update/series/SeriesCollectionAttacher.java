/*
 * Keeps a second observable list that mirrors which attached series are selected. Attaching
 * subscribes a selection listener and adds a series that is already selected; detaching
 * unsubscribes the series and removes it. Selection changes in between keep the list current. A
 * separate observer forwards every change to that list to the ListenerRegistry under updateId.
 */
package chart.update.series;

import app.core.ServiceRegistry;
import com.ixvevio.charting.visuals.renderableSeries.ISelectableSeries;
import com.ixvevio.charting.visuals.renderableSeries.SeriesSelectionListener;
import observable.CollectionChangedArgs;
import observable.CollectionObserver;
import observable.ObservableList;

/**
 * Keeps the series whose isSelected() flag is set in a separate list and
 * notifies the chart listener whenever that list changes.
 */
public class SeriesCollectionAttacher<E extends ISelectableSeries> extends RenderableSeriesAttacher<E> {

    /**
     * Adds the series to seriesList when isSelected() is true and removes it otherwise.
     */
    private final SeriesSelectionListener seriesListener = new SeriesSelectionListener() {
        @Override
        public void onSelectionChanged(ISelectableSeries series) {
            // The cast to E holds because only attach registers this listener, and attach only
            // receives E elements.
            if (series.isSelected()) seriesList.add((E) series);
            else seriesList.remove(series);
        }
    };

    private final int updateId;
    private final ObservableList<E> seriesList;

    public SeriesCollectionAttacher(AttachmentContext dataContext, int seriesId, ObservableList<E> seriesList, int updateId) {
        super(dataContext, seriesId);

        final CollectionObserver<E> dataListener = new CollectionObserver<E>() {
            @Override
            public void onCollectionChanged(ObservableList<E> sender, CollectionChangedArgs<E> args) throws Exception {
                // Resolves the registry on every change and calls it without a null check, so the
                // registry must be present before the selected list changes.
                dataContext.getServices().resolve(com.ixvevio.charting.visuals.listeners.ListenerRegistry.class).onDataChanged(updateId, args);
            }
        };

        this.seriesList = seriesList;
        this.updateId = updateId;

        // The observer is added once in the constructor and is not removed by this class.
        seriesList.addObserver(dataListener);
    }

    @Override
    protected void attach(E element, ServiceRegistry services) {
        super.attach(element, services);

        // Removing the listener first means a series attached twice is not subscribed twice.
        element.removeSelectionListener(seriesListener);
        element.addSelectionListener(seriesListener);	// listen to attribute changing after attach

        // The contains check prevents a duplicate entry when the series is already in the list
        // before this attach.
        if (element.isSelected() && !seriesList.contains(element))
        {
            seriesList.add(element);
        }
    }

    @Override
    protected void detach(E element) {
        // The listener is unsubscribed before removal, so no later selection change can re-add a
        // detached series.
        element.removeSelectionListener(seriesListener);
        seriesList.remove(element);

        // The base detach runs last, after the selected list no longer holds the series.
        super.detach(element);
    }
}
