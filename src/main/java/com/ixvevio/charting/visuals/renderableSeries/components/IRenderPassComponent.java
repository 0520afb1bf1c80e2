package com.ixvevio.charting.visuals.renderableSeries.components;

/**
 * A marker interface that adds no members to app.core.lifecycle.Attachable.
 */
public interface IRenderPassComponent extends app.core.lifecycle.Attachable {
}
