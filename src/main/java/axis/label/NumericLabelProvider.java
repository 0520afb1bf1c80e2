/*
 * Formats numbers with DecimalFormat patterns from the axis. Values use the text formatting,
 * defaulting to "0.###"; intervals use the cursor formatting, falling back to the value pattern.
 */
package axis.label;

import app.chart.util.StringUtils;
import com.ixvevio.charting.visuals.axes.IAxisCore;

public class NumericLabelProvider<T extends IAxisCore> extends DefaultLabelProvider<T> {
    private final DecimalFormatHolder intervalFormat = new DecimalFormatHolder();
    private final DecimalFormatHolder valueFormat = new DecimalFormatHolder();

    @Override
    public void applyAxis(T axis) {
        String pattern = axis.getTextFormatting();
        String intervalPattern = axis.getCursorTextFormatting();
        if (StringUtils.isEmpty(pattern)) {
            // With "0.###", 3.14159 becomes "3.142" and 2.0 becomes "2".
            pattern = "0.###";
        }
        if (StringUtils.isEmpty(intervalPattern)) {
            intervalPattern = pattern;
        }
        this.valueFormat.setPattern(pattern);
        this.intervalFormat.setPattern(intervalPattern);
    }

    @Override
    public CharSequence format(double value) {
        return this.valueFormat.format(value);
    }
}
