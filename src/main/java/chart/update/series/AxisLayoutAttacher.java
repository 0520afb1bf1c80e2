/*
 * Attaches axes to the owning ChartSurface's AxisLayout as the axis collection changes. The layout
 * is held in a field only during each change or replacement, so attach and detach work only inside
 * those two calls. A ClassCastException results if the owner is not a ChartSurface.
 */
package chart.update.series;

import app.core.ServiceRegistry;
import app.layout.AxisLayout;
import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.axes.Axis;
import observable.CollectionChangedArgs;
import observable.ObservableList;

/**
 * Manages surface axes attaching strategy
 */
public class AxisLayoutAttacher extends RenderableSeriesAttacher<Axis> {

    /**
     * Passed unchanged to AxisLayout.attachAxis for every axis this attacher adds.
     */
    private final boolean flag;
    private AxisLayout layout;

    public AxisLayoutAttacher(AttachmentContext owner, int seriesId, boolean flag) {
        super(owner, seriesId);
        this.flag = flag;
    }

    @Override
    public void onCollectionChanged(ObservableList<Axis> sender, CollectionChangedArgs<Axis> args) throws Exception {

        // The owner must be a ChartSurface, or the cast throws ClassCastException.
        AxisLayout layoutManager = ((ChartSurface) owner).getLayoutManager();
        // If super throws, the reset below is skipped and the field keeps this layout.
        layout = layoutManager;

        super.onCollectionChanged(sender, args);

        // Cleared so that the layout is held only for the duration of this change.
        layout = null;
    }

    @Override
    public void replaceAttachments(ObservableList<Axis> oldAnnotations, ObservableList<Axis> newAnnotations) {

        AxisLayout layoutManager = ((ChartSurface) owner).getLayoutManager();
        layout = layoutManager;

        super.replaceAttachments(oldAnnotations, newAnnotations);

        layout = null;
    }

    @Override
    protected void attach(Axis aCoreAxis, ServiceRegistry services) {
        // layout is null outside onCollectionChanged and replaceAttachments, so a call from
        // anywhere else throws NullPointerException.
        layout.attachAxis(aCoreAxis, flag);
    }

    @Override
    protected void detach(Axis coreAxis) {
        layout.detachAxis(coreAxis);
    }
}
