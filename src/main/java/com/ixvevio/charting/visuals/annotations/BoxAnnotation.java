package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.visuals.layout.GravityLayout.GravityLayoutParams;

import chart.axis.mode.CoordinateMode;

/**
 * A rectangle between its two corners, filled with the view's background.
 */
public class BoxAnnotation extends BaseAnnotation {

    public BoxAnnotation(Context context) {
        super(context);
    }

    @Override
    protected Behavior createBehavior(CoordinateMode mode) {
        return new BoxBehavior(this);
    }

    private static final class BoxBehavior extends AnnotationBehavior<BoxAnnotation> {
        BoxBehavior(BoxAnnotation annotation) {
            super(annotation, true);
        }

        @Override
        public void applyLayout(RenderContext rc, GravityLayoutParams layoutParams) {
            final PointF c1 = rc.corner1;
            final PointF c2 = rc.corner2;
            layoutParams.setHorizontalAnchor(Math.round(Math.min(c1.x, c2.x)));
            layoutParams.setVerticalAnchor(Math.round(Math.min(c1.y, c2.y)));
            layoutParams.setWidth(Math.round(Math.abs(c2.x - c1.x)));
            layoutParams.setHeight(Math.round(Math.abs(c2.y - c1.y)));
            annotation.requestLayout();
        }
    }
}
