package com.ixvevio.charting.visuals.annotations;

/**
 * One drag gesture on an annotation, in adorner-layer pixels.
 */
public interface AnnotationDragHandle {
    void begin(float x, float y);

    void drag(float x, float y);

    void end();
}
