/*
 * A view layer that stores the rectangle the layout assigns to it and applies that rectangle as
 * FrameLayout params, taking the size from the rectangle and the position from the left and top
 * margins. The getters read the stored rectangle, not the view's current measured size.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.ixvevio.charting.visuals.annotations.LayoutSurface;
import com.ixvevio.charting.visuals.layout.ViewCollectionLayout;

import app.chart.util.UiThread;

/**
 * One view layer of a chart surface. The layout manager gives it its rectangle, which it takes as
 * its position in the surface.
 */
final class ChartLayoutSurface extends ViewCollectionLayout implements LayoutSurface {
    private final Rect layoutRect = new Rect();

    ChartLayoutSurface(Context context) {
        super(context);
    }

    @Override
    public Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        // An unchanged rectangle returns early, so each layout pass does not set the params again
        // and request another layout.
        if (layoutRect.left == left && layoutRect.top == top && layoutRect.right == right && layoutRect.bottom == bottom) {
            return;
        }
        // The rectangle is stored at once, so the getters see the new size before the params are
        // applied on the main thread. For example, (20, 10, 320, 210) gives a 300 by 200 layer
        // with margins of 20 and 10.
        layoutRect.set(left, top, right, bottom);
        UiThread.runOnMain(() -> {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right - left, bottom - top);
            params.leftMargin = left;
            params.topMargin = top;
            setLayoutParams(params);
        });
    }
}
