package com.ixvevio.charting.visuals.annotations;

import android.graphics.Rect;

/**
 * Moves one grip of the annotation to the drag point, taken relative to the annotation's surface.
 */
final class ResizeDragHandle implements AnnotationDragHandle {
    private final BaseAnnotation annotation;
    private final int gripIndex;

    ResizeDragHandle(BaseAnnotation annotation, int gripIndex) {
        this.annotation = annotation;
        this.gripIndex = gripIndex;
    }

    @Override
    public void begin(float x, float y) {
        drag(x, y);
    }

    @Override
    public void drag(float x, float y) {
        final Rect surface = annotation.renderContext.layoutRect;
        annotation.handleTouchDown(x - surface.left, y - surface.top, gripIndex);
    }

    @Override
    public void end() {
    }
}
