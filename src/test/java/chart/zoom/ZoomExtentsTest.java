package chart.zoom;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.chart.series.XyDataSeries;

@RunWith(RobolectricTestRunner.class)
public class ZoomExtentsTest {

    private static void assertRange(double min, double max, IRange range) {
        assertEquals(min, range.getMinAsDouble(), 1e-9);
        assertEquals(max, range.getMaxAsDouble(), 1e-9);
    }

    @Test
    public void fitsXToThePointIndicesAndYToTheVisiblePoints() {
        final Context context = RuntimeEnvironment.getApplication();
        final IxveVioSurface surface = new IxveVioSurface(context);
        final CategoryDateAxis xAxis = new CategoryDateAxis(context);
        xAxis.setGrowBy(new DoubleRange(0.1, 0.1));
        final NumericAxis yAxis = new NumericAxis(context);
        yAxis.setGrowBy(new DoubleRange(0.05, 0.05));
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);

        final XyDataSeries<Date, Double> data = new XyDataSeries<>(Date.class, Double.class);
        for (int i = 0; i < 20; i++) {
            data.append(new Date(60_000L * i), (double) (i * i));
        }
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(data);
        surface.getRenderableSeries().add(line);

        surface.zoomExtents();
        // Indices 0..19 grown by 10% of 19 on each side; values 0..361 grown by 5% of 361.
        assertRange(-1.9, 20.9, xAxis.getVisibleRange());
        assertRange(-18.05, 379.05, yAxis.getVisibleRange());

        // Y follows the points in the visible X range: indices 0..4 hold 0..16.
        xAxis.setVisibleRange(new DoubleRange(0d, 4d));
        surface.getViewportManager().zoomExtentsY();
        assertRange(-0.8, 16.8, yAxis.getVisibleRange());
    }
}
