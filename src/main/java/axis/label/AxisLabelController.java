package axis.label;

import com.ixvevio.charting.visuals.axes.c0;

public class AxisLabelController extends LockedLabelProvider<c0> {
    /**
     * Defaults to mode-based numeric labels behind the read-write lock.
     */
    public AxisLabelController() {
        this(new AutoLabelProvider());
    }

    public AxisLabelController(AxisLabelProvider<c0> delegate) {
        super(c0.class, delegate);
    }
}
