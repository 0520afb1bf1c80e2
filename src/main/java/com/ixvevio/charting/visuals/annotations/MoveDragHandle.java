/*
 * Turns absolute drag positions into step offsets for the annotation's dragBy, remembering the
 * previous point between calls, so begin must come before drag.
 */
package com.ixvevio.charting.visuals.annotations;

/**
 * Moves the whole annotation by each step of the drag.
 */
final class MoveDragHandle implements AnnotationDragHandle {
    private final BaseAnnotation annotation;
    private float lastX;
    private float lastY;

    MoveDragHandle(BaseAnnotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public void begin(float x, float y) {
        lastX = x;
        lastY = y;
    }

    @Override
    public void drag(float x, float y) {
        // Example: begin(10, 20) then drag(13, 18) moves the annotation by (3, -2).
        annotation.dragBy(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
    }

    @Override
    public void end() {
        lastX = lastY = 0;
    }
}
