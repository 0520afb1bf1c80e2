package app.chart.visuals;

import com.renbetra.R;

/**
 * The theme a chart starts with.
 */
public final class DefaultThemes {
    private DefaultThemes() {
    }

    public static final int chartTheme = R.style.ChartTheme;
}
