package app.chart.modifiers;

import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.annotations.Annotation;
import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.render.SizeChangedMessage;
import com.ixvevio.charting.visuals.renderableSeries.ISelectableSeries;

import app.core.ServiceRegistry;
import app.core.lifecycle.DisposableBase;
import app.touch.MotionContext;
import chart.update.ModelHolder;
import observable.CollectionChangedArgs;

/**
 * Base of chart modifiers. It finds the chart on attach and lets subclasses handle the touch
 * events; the chart's change notices are ignored unless a subclass overrides them. A pass-through
 * modifier is told of events that another modifier has already handled.
 */
public abstract class ChartModifierBase extends DisposableBase implements ChartModifier {
    protected ServiceRegistry services;
    protected ChartSurface surface;
    private boolean passThrough;

    public final void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Modifiers are always enabled; pass-through decides whether handled events still reach them.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isAlwaysNotified() {
        return passThrough;
    }

    @Override
    public void attach(ServiceRegistry services) {
        this.services = services;
        this.surface = services.resolve(ChartSurface.class);
    }

    @Override
    public void dispose() {
        services = null;
        surface = null;
    }

    @Override
    public void onTouchEvent(MotionContext context) {
    }

    @Override
    public void onGenericMotionEvent(MotionContext context) {
    }

    @Override
    public void attachListeners(CollectionChangedArgs<Axis> args) {
    }

    @Override
    public void detachListeners(CollectionChangedArgs<Axis> args) {
    }

    @Override
    public void refreshListeners() {
    }

    @Override
    public void clearListeners() {
    }

    @Override
    public void bind(CollectionChangedArgs<? extends ISelectableSeries> args) {
    }

    @Override
    public void unbind(CollectionChangedArgs<? extends ISelectableSeries> args) {
    }

    @Override
    public void resetBindings() {
    }

    @Override
    public void applyTheme(ModelHolder holder) {
    }

    @Override
    public void onAnnotationsChanged(CollectionChangedArgs<Annotation> args) {
    }

    @Override
    public void onSizeChanged(SizeChangedMessage message) {
    }

    @Override
    public void refresh() {
    }
}
