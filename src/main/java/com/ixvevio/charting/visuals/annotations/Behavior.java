package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.layout.GravityLayout.GravityLayoutParams;

/**
 * How an annotation of one kind is laid out, hit, moved, resized and adorned.
 */
public interface Behavior {
    void applyLayout(RenderContext rc, GravityLayoutParams layoutParams);

    void dragResize(float x, float y, int hitGripIndex);

    void draw(Canvas canvas);

    AnnotationDragHandle hitTestLayer(float x, float y, AnnotationAdornerLayer adornerLayer);

    boolean isInBounds(RenderContext rc, LayoutSurface surface);

    void moveBy(RenderContext rc, float dx, float dy, LayoutSurface surface);
}
