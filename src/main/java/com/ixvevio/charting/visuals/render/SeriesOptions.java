package com.ixvevio.charting.visuals.render;

import app.core.function.Size;

public final class SeriesOptions extends RenderLog {
	public final boolean enabled;

	private Size state;

	public SeriesOptions(boolean enabled) {
		// Stays Size.ZERO until setState is called; enabled never changes after construction.
		state = Size.ZERO;

		this.enabled = enabled;
	}

	public final void setState(Size state) {
		this.state = state;
	}

	public final Size getState() {
		return state;
	}
}
