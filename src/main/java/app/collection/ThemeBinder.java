/*
 * Passes each ModelHolder it receives to UpdateHelper.applyAll over the list given at
 * construction. The list is held by reference, so later changes to it are seen.
 */
package app.collection;

import chart.update.ModelHolder;
import chart.update.UpdateHelper;
import app.core.function.ValueConsumer;
import com.ixvevio.charting.visuals.ThemeListener;

import java.util.List;

final class ThemeBinder implements ValueConsumer<ModelHolder> {

    private final List<? extends ThemeListener> modifiers;

    @Override
    public void accept(ModelHolder holder) {
        UpdateHelper.applyAll(modifiers, holder);
    }

    ThemeBinder(List<? extends ThemeListener> modifiers) {
        this.modifiers = modifiers;
    }
}
