/*
 * Updatable label source; getLabels returns the labels built by the latest update.
 */
package axis.label;

import axis.support.AxisUpdatable;

import java.util.List;

public interface LabelListProvider extends AxisUpdatable, LabelProvider {
    List<CharSequence> getLabels();
}
