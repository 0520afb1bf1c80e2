package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

/**
 * What an adorner layer asks of a selected annotation: its selection drawing and drag handling.
 */
public interface AdornerProvider {
    boolean beginDrag(float offsetX, float offsetY, AnnotationAdornerLayer adornerLayer);

    boolean onDrag(float offsetX, float offsetY);

    void endDrag();

    void onDrawAdorner(Canvas canvas);
}
