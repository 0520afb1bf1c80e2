/*
 * A full-size view that paints the adorners of registered providers. attach adds a provider once
 * and detach removes it, and each change schedules a redraw with postInvalidate, which may be
 * called off the UI thread. onDraw hands the canvas to the providers in the order they were
 * attached. hitTest reports whether a point, given relative to another hit-testable, lies within
 * this view.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ixvevio.charting.visuals.annotations.AdornerProvider;
import com.ixvevio.charting.visuals.annotations.AnnotationAdornerLayer;

import java.util.ArrayList;
import java.util.List;

import app.chart.util.ViewBounds;
import app.core.lifecycle.HitTestable;

/**
 * Draws the selection adorners of the annotations attached to it, over the whole surface.
 */
final class AdornerLayerView extends View implements AnnotationAdornerLayer {
    private final List<AdornerProvider> providers = new ArrayList<>();

    AdornerLayerView(Context context) {
        super(context);
    }

    @Override
    public void attach(AdornerProvider adornerProvider) {
        // The contains check keeps a provider from drawing twice per frame; a repeated attach
        // still requests a redraw.
        if (!providers.contains(adornerProvider)) {
            providers.add(adornerProvider);
        }
        postInvalidate();
    }

    @Override
    public void detach(AdornerProvider adornerProvider) {
        providers.remove(adornerProvider);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (AdornerProvider provider : providers) {
            provider.onDrawAdorner(canvas);
        }
    }

    @Override
    public boolean hitTest(float x, float y, HitTestable source) {
        return ViewBounds.containsPointRelativeTo(this, x, y, source);
    }

    @Override
    public View getView() {
        return this;
    }
}
