package chart.zoom;

import app.core.lifecycle.Attachable;
import com.ixvevio.charting.visuals.axes.s;
import com.ixvevio.data.model.g_2;

/**
 * Axis callbacks handled by a zoom behavior
 */
public interface ZoomListener extends Attachable {

    void beginUpdate(s axis);

    void onRangeChanged(s aCoreAxis, g_2 oldRange, g_2 newRange, boolean isAnimating);

    void updateAxis(s axis);

    void endUpdate(s axis);
}
