/*
 * Ties a locked label provider to the chart's series data. attach resolves the chart surface and
 * listener registry from the ServiceRegistry, registers for data callbacks and loads the X values.
 * update recomputes the interval before rebuilding labels, and detach unregisters and drops
 * everything. dataValues and interval are the shared state read by index lookups and formatting.
 */
package axis.label;

import app.chart.util.CollectionUtils;
import app.chart.util.NumberUtils;
import app.chart.util.Preconditions;
import app.core.ServiceRegistry;
import chart.scale.RoundingRule;
import com.ixvevio.charting.visuals.axes.ICategoryAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.data.model.SeriesValues;
import observable.CollectionChangedArgs;
import app.collection.RenderableSeriesCollection;
import app.chart.series.IXValuesSeries;

import java.util.Objects;

/**
 * Maps point indices to the X values of the first renderable series that uses this axis id, and
 * formats labels by index. Values reload on attach and when onDataChanged or onValueChanged report pass 0.
 */
public abstract class RenderableLabelProvider<T extends ICategoryAxis> extends LockedLabelProvider<T> implements IndexedAxisMapper, com.ixvevio.charting.visuals.listeners.Listener {
    private SeriesValues<?> dataValues;
    private double interval;
    private com.ixvevio.charting.visuals.listeners.ListenerRegistry renderPass;
    private com.ixvevio.charting.visuals.ChartSurface seriesHost;

    protected abstract double computeInterval(T axis, SeriesValues<?> values);

    protected RenderableLabelProvider(Class<T> cls, AxisLabelProvider<T> axisLabelProvider) {
        super(cls, axisLabelProvider);
    }

    private double dataValueAt(int index) {
        return dataValueAtIndex(index, this.dataValues);
    }

    /**
     * Requires a prior attach, since renderPass is dereferenced. The listener is removed before
     * super.detach clears the axis.
     */
    @Override
    public void detach() {
        this.renderPass.removeListener(this);
        this.renderPass = null;
        this.seriesHost = null;
        this.dataValues = null;
        super.detach();
    }

    /**
     * With no surface or no series collection, the previous values are kept; with no series on
     * this axis, they become null.
     */
    private void refreshDataValues() {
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
        // The interval is set first because labels built in super.update can extrapolate with it.
        this.interval = computeInterval(this.axis, this.dataValues);
        super.update();
    }

    protected IXValuesSeries<?, ?> findSeriesForAxis(T targetAxis, RenderableSeriesCollection renderableSeries) {
        String id = targetAxis.getAxisId();
        // Only the first series whose X axis id equals this axis id counts, and Objects.equals
        // lets a null id match a null id. Its data series must be an IXValuesSeries; otherwise the
        // result is null.
        IRenderableSeries renderable = CollectionUtils.firstMatch(renderableSeries, candidate -> matchesAxisId(id, candidate));
        if (renderable != null) {
            return Preconditions.castOrNull(renderable.getDataSeries(), IXValuesSeries.class);
        }
        return null;
    }

    private static boolean matchesAxisId(String id, IRenderableSeries renderable) {
        return Objects.equals(renderable.getXAxisId(), id);
    }

    @Override
    public final double indexToValue(int index) {
        return dataValueAt(index);
    }

    @Override
    public CharSequence format(double index) {
        // The index is rounded to the nearest point first, so 4.6 and 4.5 both map to point 5.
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

    protected int findIndex(double value, RoundingRule rule, SeriesValues<?> values) {
        return values.findIndex(value, rule);
    }

    protected double dataValueAtIndex(int index, SeriesValues<?> values) {
        // Out-of-range indices clamp to the ends: with 10 points, -3 reads point 0 and 20 reads
        // point 9.
        return values.getAsDouble(NumberUtils.clamp(index, 0, values.size() - 1));
    }

    @Override
    public void attach(ServiceRegistry serviceRegistry) {
        // super.attach runs first so that axis is set before refreshDataValues looks up the
        // matching series.
        super.attach(serviceRegistry);
        this.seriesHost = serviceRegistry.resolve(com.ixvevio.charting.visuals.ChartSurface.class);
        this.renderPass = serviceRegistry.resolve(com.ixvevio.charting.visuals.listeners.ListenerRegistry.class);
        this.renderPass.addListener(this);
        refreshDataValues();
    }

    private void refreshOnFirstPass(int renderPassId) {
        // Only pass 0 reloads the values; any other pass id leaves them as they are.
        if (renderPassId == 0) {
            refreshDataValues();
        }
    }

    @Override
    public void onDataChanged(int renderPassId, CollectionChangedArgs<?> collectionChangedArgs) {
        refreshOnFirstPass(renderPassId);
    }

    @Override
    public void onValueChanged(int renderPassId) {
        refreshOnFirstPass(renderPassId);
    }
}
