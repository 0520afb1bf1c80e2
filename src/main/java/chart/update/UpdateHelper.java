/*
 * Static helpers that make one call on every listener in a list: applying a theme, binding,
 * unbinding or resetting selectable series, and attaching, detaching, refreshing or clearing axis
 * listeners. Each loop reads the size once and indexes with get(i), so a listener that adds to or
 * removes from the list during the loop can cause entries to be skipped or an
 * IndexOutOfBoundsException. An empty list makes any call a no-op, and a null list throws
 * NullPointerException.
 */
package chart.update;

import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.renderableSeries.ISelectableSeries;

import java.util.List;

import observable.CollectionChangedArgs;

public class UpdateHelper {

    /**
     * Every theme listener receives the same ModelHolder instance, in list order.
     */
    public static void applyAll(List<? extends com.ixvevio.charting.visuals.ThemeListener> list, ModelHolder model) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).applyTheme(model);
    }

    /**
     * The same change arguments go to every listener's bind, in list order.
     */
    public static void bindAll(List<? extends com.ixvevio.charting.visuals.SelectedSeriesListener> list, CollectionChangedArgs<? extends ISelectableSeries> renderableSeries) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).bind(renderableSeries);
    }

    /**
     * Takes no arguments; each listener resets its own bindings.
     */
    public static void resetAll(List<? extends com.ixvevio.charting.visuals.SelectedSeriesListener> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).resetBindings();
    }

    public static void unbindAll(List<? extends com.ixvevio.charting.visuals.SelectedSeriesListener> list, CollectionChangedArgs<? extends ISelectableSeries> renderableSeries) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).unbind(renderableSeries);
    }

    /**
     * The same axis change arguments go to every listener's attachListeners.
     */
    public static void attachAllListeners(List<? extends com.ixvevio.charting.visuals.AxisCollectionListener> list, CollectionChangedArgs<Axis> listener) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).attachListeners(listener);
    }

    public static void refreshAll(List<? extends com.ixvevio.charting.visuals.AxisCollectionListener> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).refreshListeners();
    }

    public static void detachAllListeners(List<? extends com.ixvevio.charting.visuals.AxisCollectionListener> list, CollectionChangedArgs<Axis> listener) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).detachListeners(listener);
    }

    /**
     * Same loop as the others, with the parameter named axes; each element's clearListeners is
     * called once.
     */
    public static void clearAll(List<? extends com.ixvevio.charting.visuals.AxisCollectionListener> axes) {
        int size = axes.size();
        for (int i = 0; i < size; i++) axes.get(i).clearListeners();
    }
}
