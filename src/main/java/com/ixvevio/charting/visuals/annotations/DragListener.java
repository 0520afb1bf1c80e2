/*
 * Callbacks for the start, each step and the end of dragging an annotation.
 */
package com.ixvevio.charting.visuals.annotations;

public interface DragListener {
    void onDragStarted(Annotation annotation);

    void onDrag(Annotation annotation, float offsetX, float offsetY);

    void onDragEnded(Annotation annotation);
}
