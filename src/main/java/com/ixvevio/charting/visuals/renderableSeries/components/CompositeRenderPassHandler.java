/*
 * Combines two render-pass components into one that attaches and detaches them together. attach
 * hands the same service registry to the first child and then the second, and detach walks them in
 * the same order. The composite's own flag changes only after both child calls return.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import java.util.ArrayList;

public final class CompositeRenderPassHandler implements IRenderPassComponent {

	private final ArrayList<IRenderPassComponent> handlers = new ArrayList<>();

	private boolean attached;

	public CompositeRenderPassHandler(final IRenderPassComponent first, final IRenderPassComponent second) {
		handlers.add(first);
		handlers.add(second);
	}

	@Override
	public boolean isAttached() {
		return attached;
	}

	@Override
	public void detach() {
		int count = handlers.size();

		for (int i = 0; i < count; i++) {
			final IRenderPassComponent renderPassHandler = handlers.get(i);
			renderPassHandler.detach();
		}

		attached = false;
	}

	@Override
	public void attach(final app.core.ServiceRegistry services) {
		int count = handlers.size();

		for (int i = 0; i < count; i++) {
			final IRenderPassComponent renderPassHandler = handlers.get(i);
			renderPassHandler.attach(services);
		}

		attached = true;
	}
}
