package com.ixvevio.charting.visuals.render;

import com.ixvevio.charting.visuals.axes.s;

import app.core.lifecycle.a;
import app.chart.util.m_2;
import app.chart.util.n_2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class RenderLog extends a {

	private final StringBuilder buffer;
	private final List<String> warnings;
	private final List<String> errors;
	private final Set<s> listeners;

	public RenderLog() {
		buffer = new StringBuilder();
		// Copy-on-write collections allow adding messages or listeners while they are being
		// iterated.
		warnings = new CopyOnWriteArrayList<>();
		errors = new CopyOnWriteArrayList<>();
		listeners = new CopyOnWriteArraySet<>();
	}

	private String joinLines(List<String> lines)
	{
		// Shares one builder across calls, so the result is read before the next join.
		StringBuilder buffer = this.buffer;

		buffer.setLength(0);

		for (int i = 0, size = lines.size(); i < size; i++)
				buffer.append(lines.get(i)).append("\n");

		return buffer.toString();
	}

	private void notifyListeners() {
		for (s listener : listeners) {
			listener.k();
		}
	}

	private void reportLog() {
		String warnings = joinLines(this.warnings);

		if (!n_2.b(warnings)) {
			m_2.b().d("IxveVio Rendering Warnings", warnings);
		}

		String errors = joinLines(this.errors);

		if (!n_2.b(errors)) {
			m_2.b().c("IxveVio Rendering Errors", errors);
		}
	}

	// Notifies the registered listeners, then flushes collected warnings and errors to the log
	@Override
	public void dispose() {
		notifyListeners();
		reportLog();
	}

	public void addError(String message) {
		errors.add(message);
	}

	public void addWarning(String message) {
		warnings.add(message);
	}

	public final void addListener(s listener) {
		// Null is ignored, and the set keeps a listener only once.
		if (listener != null) {
			listeners.add(listener);
		}
	}
}
