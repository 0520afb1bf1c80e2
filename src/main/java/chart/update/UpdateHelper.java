package chart.update;

import com.ixvevio.charting.visuals.axes.r;
import com.ixvevio.charting.visuals.renderableSeries.j_2;

import java.util.List;

import observable.CollectionChangedArgs;

public class UpdateHelper {

    /**
     * Each helper reads the size once; items added during the loop are skipped, and removing items
     * makes get() throw IndexOutOfBoundsException.
     */
    public static void applyAll(List<? extends com.ixvevio.charting.visuals.d> list, ModelHolder model) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).e(model);
    }

    public static void bindAll(List<? extends com.ixvevio.charting.visuals.f_2> list, CollectionChangedArgs<? extends j_2> renderableSeries) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).f(renderableSeries);
    }

    public static void resetAll(List<? extends com.ixvevio.charting.visuals.f_2> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).i();
    }

    public static void unbindAll(List<? extends com.ixvevio.charting.visuals.f_2> list, CollectionChangedArgs<? extends j_2> renderableSeries) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).b(renderableSeries);
    }

    /**
     * Same indexed pattern; the same listener is passed to every element.
     */
    public static void attachAllListeners(List<? extends com.ixvevio.charting.visuals.b> list, CollectionChangedArgs<r> listener) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).q(listener);
    }

    public static void refreshAll(List<? extends com.ixvevio.charting.visuals.b> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).e0();
    }

    public static void detachAllListeners(List<? extends com.ixvevio.charting.visuals.b> list, CollectionChangedArgs<r> listener) {
        int size = list.size();
        for (int i = 0; i < size; i++) list.get(i).d(listener);
    }

    public static void clearAll(List<? extends com.ixvevio.charting.visuals.b> axes) {
        int size = axes.size();
        for (int i = 0; i < size; i++) axes.get(i).a();
    }
}
