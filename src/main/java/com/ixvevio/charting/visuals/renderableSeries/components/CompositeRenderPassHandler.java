package com.ixvevio.charting.visuals.renderableSeries.components;

import java.util.ArrayList;

/**
 * Forwards attach and detach to its two handlers in the order they were given.
 */
public final class CompositeRenderPassHandler implements IRenderPassComponent {

	private final ArrayList<IRenderPassComponent> handlers = new ArrayList<>();

	private boolean attached;

	public CompositeRenderPassHandler(final IRenderPassComponent first, final IRenderPassComponent second) {
		handlers.add(first);
		handlers.add(second);
	}

	@Override
	public boolean C1() {
		return attached;
	}

	@Override
	public void R() {
		int count = handlers.size();

		for (int i = 0; i < count; i++) {
			final IRenderPassComponent renderPassHandler = handlers.get(i);
			// If a child throws, attached keeps its previous value.
			renderPassHandler.R();
		}

		attached = false;
	}

	@Override
	public void o2(final i.e.b.b services) {
		int count = handlers.size();

		for (int i = 0; i < count; i++) {
			final IRenderPassComponent renderPassHandler = handlers.get(i);
			renderPassHandler.o2(services);
		}

		// attached becomes true only after every child has attached.
		attached = true;
	}
}
