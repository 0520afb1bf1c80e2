package com.ixvevio.charting.visuals.render;

import app.core.function.e_2;

public final class SeriesOptions extends RenderLog {
	public final boolean enabled;

	private e_2 state;

	public SeriesOptions(boolean enabled) {
		// Stays e_2.c until setState is called; enabled never changes after construction.
		state = e_2.c;

		this.enabled = enabled;
	}

	public final void setState(e_2 state) {
		this.state = state;
	}

	public final e_2 getState() {
		return state;
	}
}
