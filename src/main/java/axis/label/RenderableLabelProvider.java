package axis.label;

import app.chart.util.CollectionUtils;
import app.chart.util.NumberUtils;
import app.chart.util.Preconditions;
import app.core.ServiceRegistry;
import chart.scale.RoundingRule;
import com.ixvevio.charting.visuals.axes.n_2;
import com.ixvevio.charting.visuals.renderableSeries.i_2;
import com.ixvevio.data.model.q;
import observable.CollectionChangedArgs;
import app.collection.RenderableSeriesCollection;
import app.chart.series.IXValuesSeries;

import java.util.Objects;

/**
 * Maps point indices to the X values of the first renderable series that uses this axis id, and
 * formats labels by index. Values reload on attach and when i0 or f2 report pass 0.
 */
public abstract class RenderableLabelProvider<T extends n_2> extends LockedLabelProvider<T> implements IndexedAxisMapper, com.ixvevio.charting.visuals.p.b {
    private q<?> dataValues;
    private double interval;
    private com.ixvevio.charting.visuals.p.c renderPass;
    private com.ixvevio.charting.visuals.h_2 seriesHost;

    protected abstract double computeInterval(T axis, q<?> values);

    protected RenderableLabelProvider(Class<T> cls, AxisLabelProvider<T> axisLabelProvider) {
        super(cls, axisLabelProvider);
    }

    private double dataValueAt(int index) {
        return dataValueAtIndex(index, this.dataValues);
    }

    @Override
    public void detach() {
        // Only valid after attach, because renderPass is used before it is cleared. super.detach
        // runs last, so the axis stays set until then.
        this.renderPass.j0(this);
        this.renderPass = null;
        this.seriesHost = null;
        this.dataValues = null;
        super.detach();
    }

    private void refreshDataValues() {
        // Before attach nothing changes. A null series collection keeps the previous values, while
        // finding no matching series clears them.
        if (this.seriesHost != null) {
            RenderableSeriesCollection coll = this.seriesHost.getRenderableSeries();
            if (coll != null) {
                IXValuesSeries<?, ?> series = findSeriesForAxis(this.axis, coll);
                if (series != null) {
                    this.dataValues = series.getXValues();
                } else {
                    this.dataValues = null;
                }
            }
        }
    }

    @Override
    public void update() {
        // The interval is set first, so getInterval returns the new value while super.update
        // builds labels.
        this.interval = computeInterval(this.axis, this.dataValues);
        super.update();
    }

    protected IXValuesSeries<?, ?> findSeriesForAxis(T targetAxis, RenderableSeriesCollection renderableSeries) {
        String id = targetAxis.G0();
        // Matches on X axis id only and the first match wins. Data that is not an IXValuesSeries
        // yields null.
        i_2 renderable = CollectionUtils.firstMatch(renderableSeries, candidate -> matchesAxisId(id, candidate));
        if (renderable != null) {
            return Preconditions.castOrNull(renderable.g0(), IXValuesSeries.class);
        }
        return null;
    }

    private static boolean matchesAxisId(String id, i_2 renderable) {
        return Objects.equals(renderable.getXAxisId(), id);
    }

    @Override
    public final double indexToValue(int index) {
        return dataValueAt(index);
    }

    @Override
    public CharSequence format(double index) {
        // The value is a fractional index rounded to the nearest point, so 2.6 formats the X value
        // at index 3.
        return super.format(dataValueAt((int) Math.round(index)));
    }

    @Override
    public final double getInterval() {
        return this.interval;
    }

    @Override
    public final int valueToIndex(double value) {
        return findIndex(value, RoundingRule.Nearest, this.dataValues);
    }

    protected int findIndex(double value, RoundingRule rule, q<?> values) {
        return values.C4(value, rule);
    }

    protected double dataValueAtIndex(int index, q<?> values) {
        // Out-of-range indices are clamped and repeat the first or last value.
        return values.f(NumberUtils.clamp(index, 0, values.size() - 1));
    }

    @Override
    public void attach(ServiceRegistry serviceRegistry) {
        super.attach(serviceRegistry);
        this.seriesHost = serviceRegistry.resolve(com.ixvevio.charting.visuals.h_2.class);
        this.renderPass = serviceRegistry.resolve(com.ixvevio.charting.visuals.p.c.class);
        this.renderPass.q2(this);
        // Values load immediately instead of waiting for a pass-0 callback.
        refreshDataValues();
    }

    private void refreshOnFirstPass(int renderPassId) {
        // Other pass ids are ignored.
        if (renderPassId == 0) {
            refreshDataValues();
        }
    }

    @Override
    public void i0(int renderPassId, CollectionChangedArgs<?> collectionChangedArgs) {
        refreshOnFirstPass(renderPassId);
    }

    @Override
    public void f2(int renderPassId) {
        refreshOnFirstPass(renderPassId);
    }
}
