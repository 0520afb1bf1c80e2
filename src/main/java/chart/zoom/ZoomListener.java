/*
 * Axis callbacks for an attachable zoom behavior: begin, range changed, update and end.
 * ZoomBehaviorBase wraps all of them except range changed in a suspension check and error logging.
 */
package chart.zoom;

import app.core.lifecycle.Attachable;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.data.model.IRange;

/**
 * Axis callbacks handled by a zoom behavior
 */
public interface ZoomListener extends Attachable {

    void beginUpdate(IAxisCore axis);

    void onRangeChanged(IAxisCore aCoreAxis, IRange oldRange, IRange newRange, boolean isAnimating);

    void updateAxis(IAxisCore axis);

    void endUpdate(IAxisCore axis);
}
