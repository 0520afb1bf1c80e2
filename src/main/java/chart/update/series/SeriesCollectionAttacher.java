package chart.update.series;

import app.core.ServiceRegistry;
import com.ixvevio.charting.visuals.renderableSeries.j_2;
import com.ixvevio.charting.visuals.renderableSeries.o_2;
import observable.CollectionChangedArgs;
import observable.CollectionObserver;
import observable.ObservableList;

/**
 * Keeps the series whose z2() flag is set in a separate list and
 * notifies the chart listener whenever that list changes.
 */
public class SeriesCollectionAttacher<E extends j_2> extends RenderableSeriesAttacher<E> {

    /**
     * Adds the series to seriesList when z2() is true and removes it otherwise.
     */
    private final o_2 seriesListener = new o_2() {
        @Override
        public void a(j_2 series) {
            if (series.z2()) seriesList.add((E) series);
            else seriesList.remove(series);
        }
    };

    private final int updateId;
    private final ObservableList<E> seriesList;

    public SeriesCollectionAttacher(AttachmentContext dataContext, int seriesId, ObservableList<E> seriesList, int updateId) {
        super(dataContext, seriesId);

        // Forwards every change of seriesList to the resolved listener under updateId. No
        // reference to it is kept, so this class cannot remove it.
        final CollectionObserver<E> dataListener = new CollectionObserver<E>() {
            @Override
            public void onCollectionChanged(ObservableList<E> sender, CollectionChangedArgs<E> args) throws Exception {
                dataContext.getServices().resolve(com.ixvevio.charting.visuals.p.c.class).i0(updateId, args);
            }
        };

        this.seriesList = seriesList;
        this.updateId = updateId;

        seriesList.addObserver(dataListener);
    }

    @Override
    protected void attach(E element, ServiceRegistry services) {
        super.attach(element, services);

        // The same listener instance is passed to a3 here and in detach.
        element.a3(seriesListener);
        element.b1(seriesListener);	// listen to attribute changing after attach

        // The contains check keeps the element from being listed twice when it is attached again.
        if (element.z2() && !seriesList.contains(element))
        {
            seriesList.add(element);
        }
    }

    @Override
    protected void detach(E element) {
        element.a3(seriesListener);
        // The element leaves the list before reset() runs in the base detach.
        seriesList.remove(element);

        super.detach(element);
    }
}
