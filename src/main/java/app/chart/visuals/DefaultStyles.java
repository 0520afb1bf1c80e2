package app.chart.visuals;

import com.renbetra.R;

/**
 * Styles a chart theme falls back to when it names none.
 */
public final class DefaultStyles {
    private DefaultStyles() {
    }

    public static final int baseStyle = R.style.ChartBaseStyle;
    public static final int secondaryStyle = R.style.ChartSecondaryStyle;
    public static final int textStyle = R.style.ChartTextStyle;
}
