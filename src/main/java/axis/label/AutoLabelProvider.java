package axis.label;

import com.ixvevio.charting.visuals.axes.c0;
import com.ixvevio.charting.visuals.axes.e0;

/**
 * Normalized mode gets superscript exponents after "x10", E mode gets a superscript after E, and
 * other modes get plain numbers.
 */
public class AutoLabelProvider extends ModeLabelProvider<c0> {
    @Override
    protected AxisLabelProvider<c0> createProvider(e0 mode) {
        switch (mode) {
            case Normalized:
                return new SuperscriptLabelProvider<>(true);
            case E:
                return new SuperscriptLabelProvider<>(false);
            default:
                return new NumericLabelProvider<>();
        }
    }
}
