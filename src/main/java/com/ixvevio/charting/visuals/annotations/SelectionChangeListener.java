/*
 * Receives an annotation when it is selected and when it is deselected.
 */
package com.ixvevio.charting.visuals.annotations;

public interface SelectionChangeListener {
    void onSelected(Annotation annotation);

    void onDeselected(Annotation annotation);
}
