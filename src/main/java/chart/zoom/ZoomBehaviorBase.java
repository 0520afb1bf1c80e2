/*
 * Base zoom behavior that links axis callbacks to a parent surface, which attach resolves from
 * services. beginUpdate, updateAxis and endUpdate each return at once while this behavior is
 * suspended. Otherwise they run their hook inside an axis suspension and log any exception instead
 * of rethrowing it. updateAxis also filters by the axis's AutoRange mode before calling
 * onUpdateAxis. The behavior can itself be suspended through an atomic counter, and execute
 * forwards to the surface only while attached.
 */
package chart.zoom;

import app.chart.util.LogDispatcher;
import app.core.ServiceRegistry;
import app.core.lifecycle.Suspension;
import app.core.lifecycle.UpdateSuspender;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import app.core.lifecycle.Action;
import com.ixvevio.data.model.IRange;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for zoom behaviors attached to a chart surface
 */
public abstract class ZoomBehaviorBase<TParentSurface extends Action> implements ZoomController {

    /**
     * Suspension count returned by getUpdateSuspenderCount; as an AtomicInteger, updates from
     * different threads are not lost.
     */
    private final AtomicInteger suspenderCount = new AtomicInteger();

    /**
     * Null until attach, and set back to null by detach.
     */
    protected TParentSurface parentSurface;

    /**
     * Set by attach(), cleared by detach(); execute() forwards only while it is true.
     */
    private boolean attached;
    /**
     * Class token used in attach to resolve the parent surface from the ServiceRegistry.
     */
    private final Class<TParentSurface> surfaceClass;

    protected ZoomBehaviorBase(Class<TParentSurface> surfaceClass) {
        this.surfaceClass = surfaceClass;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public final void beginUpdate(IAxisCore axis) {
        // isAttached2 returns UpdateSuspender.isSuspended(this), so the hook is skipped while this
        // behavior is suspended.
        if (isAttached2()) return;

        try (Suspension ignored = axis.acquireSuspension()) {
            // The axis suspension is marked inactive, but it is still closed when the block ends.
            ignored.setActive(false);

            onBeginUpdate(axis);

        } catch (Exception e) {
            // Exceptions from the hook or from closing the suspension are logged and swallowed, so
            // callers never see them.
            LogDispatcher.getInstance().logException(e);
        }
    }

    protected abstract void onBeginUpdate(IAxisCore axis);

    @Override
    public void detach() {
        // After this, execute does nothing and the zoom methods that check isAttached return
        // early.
        parentSurface = null;
        attached = false;
    }

    /**
     * Axis auto range Always: always updates. Once: only when isVisibleRangeSet() is false or hasDefaultVisibleRange() is true. Any
     * other mode: never.
     */
    @Override
    public final void updateAxis(final IAxisCore axis) {
        if (isAttached2()) return;

        try (Suspension ignored = axis.acquireSuspension()) {
            ignored.setActive(false);

            boolean allowsZoomUpdate = false;

            com.ixvevio.charting.visuals.axes.AutoRange autoRangeAxis = axis.getAutoRange();

            // Example: with mode Once, a visible range that is set and not the default gives !true
            // || false, which is false, so the axis is left alone.
            if (autoRangeAxis == com.ixvevio.charting.visuals.axes.AutoRange.Always) {

                allowsZoomUpdate = true;

            } else if (autoRangeAxis == com.ixvevio.charting.visuals.axes.AutoRange.Once) {

                allowsZoomUpdate = !axis.isVisibleRangeSet() || axis.hasDefaultVisibleRange();
            }

            if (allowsZoomUpdate) onUpdateAxis(axis);

        } catch (Exception e) {
            LogDispatcher.getInstance().logException(e);
        }
    }

    public final boolean isAttached2() {
        // While this is true, all three axis callbacks return without doing anything.
        return UpdateSuspender.isSuspended(this);
    }

    /**
     * Default update: when auto ranging is Always or Once, applies the range from calculateAutoRange(true) to the axis's getVisibleRange() range
     */
    protected void onUpdateAxis(IAxisCore axis) {
        // Checks the mode again, so a direct call on an axis in any other mode changes nothing.
        if (axis.getAutoRange() == com.ixvevio.charting.visuals.axes.AutoRange.Always || axis.getAutoRange() == com.ixvevio.charting.visuals.axes.AutoRange.Once) {
            IRange range = axis.calculateAutoRange(true);

            // A null range, or one whose isDefined() is false, leaves getVisibleRange() untouched.
            if (range != null && range.isDefined()) {
                // Writes the bounds into the existing visible range object; for example, an auto
                // range of 0 to 50 sets min 0 and max 50.
                axis.getVisibleRange().setMinMaxDouble(range.getMinAsDouble(), range.getMaxAsDouble());
            }
        }
    }

    @Override
    public final void endUpdate(final IAxisCore axis) {
        if (isAttached2()) return;

        try (Suspension ignored = axis.acquireSuspension()) {
            ignored.setActive(false);

            onEndUpdate(axis);

        } catch (Exception e) {
            LogDispatcher.getInstance().logException(e);
        }
    }

    protected abstract void onEndUpdate(final IAxisCore axis);

    /**
     * Does nothing before attach() and after detach().
     */
    @Override
    public final void execute() {
        if (attached) parentSurface.execute();
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return suspenderCount;
    }

    @Override
    public final Suspension acquireSuspension() {
        // Each call creates a new UpdateSuspender on this behavior; callers close it, as the zoom
        // extents methods do with dispose.
        return new UpdateSuspender(this);
    }

    @Override
    public void attach(ServiceRegistry services) {
        // attached is set whatever resolve returns; a null surface would make execute throw
        // NullPointerException.
        parentSurface = services.resolve(surfaceClass);
        attached = true;
    }

    @Override
    public void onSuspendEnd(Suspension sender) {
    }

    @Override
    public void onRangeChanged(final IAxisCore aCoreAxis, final IRange oldRange, final IRange newRange, final boolean isAnimating) {

    }
}
