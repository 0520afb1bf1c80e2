package com.ixvevio.charting.visuals.annotations;

import app.core.lifecycle.HitTestable;
import app.sdk.core.framework.AdornerLayer;

/**
 * The layer that draws the adorners of selected annotations.
 */
public interface AnnotationAdornerLayer extends AdornerLayer, HitTestable {
    void attach(AdornerProvider adornerProvider);

    void detach(AdornerProvider adornerProvider);
}
