/*
 * Locked label controller for numeric axes. With no argument it delegates to AutoLabelProvider, so
 * the axis scientific-notation mode picks the formatter.
 */
package axis.label;

import com.ixvevio.charting.visuals.axes.INumericAxis;

public class AxisLabelController extends LockedLabelProvider<INumericAxis> {
    public AxisLabelController() {
        this(new AutoLabelProvider());
    }

    public AxisLabelController(AxisLabelProvider<INumericAxis> delegate) {
        super(INumericAxis.class, delegate);
    }
}
