/*
 * Wraps one annotation object and forwards each setter straight to it, returning the concrete
 * builder type so calls chain. getAnnotation hands back the same instance that was configured. The
 * default subclass starts from a new box annotation created with the given context.
 */
package chart.builders;

import android.content.Context;

public abstract class AnnotationBuilder<TAnnotation extends com.ixvevio.charting.visuals.annotations.BaseAnnotation, TBuilder extends AnnotationBuilder<TAnnotation, TBuilder>> {
    protected final TAnnotation annotation;

    AnnotationBuilder(TAnnotation annotation) {
        this.annotation = annotation;
    }

    protected abstract TBuilder self();

    public TAnnotation getAnnotation() {
        return annotation;
    }

    /**
     * Takes a packed color int, which goes unchanged to setBackgroundColor.
     */
    public TBuilder setBackground(int background) {
        this.annotation.setBackgroundColor(background);
        return self();
    }

    public TBuilder setCoordinateMode(com.ixvevio.charting.visuals.annotations.CoordinateMode coordinateMode) {
        this.annotation.setCoordinateMode(coordinateMode);
        return self();
    }

    /**
     * Applies the corners in the order x1, y1, x2, y2 through the single setters, so any subclass
     * override of those setters also takes effect here.
     */
    public TBuilder setBounds(Comparable x1, Comparable y1, Comparable x2, Comparable y2) {
        return self()
                .setX1(x1)
                .setY1(y1)
                .setX2(x2)
                .setY2(y2);
    }

    public TBuilder setX1(Comparable x1) {
        this.annotation.setX1(x1);
        return self();
    }

    public TBuilder setX2(Comparable x2) {
        this.annotation.setX2(x2);
        return self();
    }

    public TBuilder setXAxisId(String xAxisId) {
        this.annotation.setXAxisId(xAxisId);
        return self();
    }

    public TBuilder setY1(Comparable y1) {
        this.annotation.setY1(y1);
        return self();
    }

    public TBuilder setY2(Comparable y2) {
        this.annotation.setY2(y2);
        return self();
    }

    public TBuilder setYAxisId(String yAxisId) {
        this.annotation.setYAxisId(yAxisId);
        return self();
    }

    /**
     * Builds a BoxAnnotation; the constructor is package-private, so instances come from this
     * package, for example FluentBuilders.annotation().
     */
    public static class DefaultAnnotationBuilder extends AnnotationBuilder<com.ixvevio.charting.visuals.annotations.BoxAnnotation, DefaultAnnotationBuilder> {
        DefaultAnnotationBuilder(Context context) {
            super(new com.ixvevio.charting.visuals.annotations.BoxAnnotation(context));
        }

        @Override
        protected DefaultAnnotationBuilder self() {
            return asSelf();
        }

        protected DefaultAnnotationBuilder asSelf() {
            return this;
        }
    }
}
