/*
 * Receives an annotation after its hidden state has changed.
 */
package com.ixvevio.charting.visuals.annotations;

public interface IsHiddenChangeListener {
    void onIsHiddenChanged(Annotation annotation);
}
