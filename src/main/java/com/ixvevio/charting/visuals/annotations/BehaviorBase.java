package com.ixvevio.charting.visuals.annotations;

/**
 * A behavior bound to one annotation.
 */
public abstract class BehaviorBase<T extends BaseAnnotation> implements Behavior {
    protected final T annotation;

    protected BehaviorBase(T annotation) {
        this.annotation = annotation;
    }
}
