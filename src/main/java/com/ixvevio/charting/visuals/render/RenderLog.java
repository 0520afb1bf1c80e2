/*
 * Collects rendering warnings and errors, and keeps a set of axis listeners. The lists and the set
 * are copy-on-write, so new entries can be added while they are being iterated. On dispose, every
 * listener is invalidated first. Then each list is joined into newline-separated text, and any
 * non-empty result is sent to the log dispatcher under its own heading. A single StringBuilder is
 * reused for both joins and is cleared at the start of each one.
 */
package com.ixvevio.charting.visuals.render;

import com.ixvevio.charting.visuals.axes.IAxisCore;

import app.core.lifecycle.DisposableBase;
import app.chart.util.LogDispatcher;
import app.chart.util.StringUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class RenderLog extends DisposableBase {

	private final StringBuilder buffer;
	private final List<String> warnings;
	private final List<String> errors;
	private final Set<IAxisCore> listeners;

	public RenderLog() {
		buffer = new StringBuilder();
		warnings = new CopyOnWriteArrayList<>();
		errors = new CopyOnWriteArrayList<>();
		listeners = new CopyOnWriteArraySet<>();
	}

	/**
	 * Resets the shared buffer and appends each line followed by a newline, so ["a","b"] yields
	 * "a\nb\n". An empty list yields an empty string, which reportLog skips.
	 */
	private String joinLines(List<String> lines)
	{
		StringBuilder buffer = this.buffer;

		buffer.setLength(0);

		for (int i = 0, size = lines.size(); i < size; i++)
				buffer.append(lines.get(i)).append("\n");

		return buffer.toString();
	}

	private void notifyListeners() {
		for (IAxisCore listener : listeners) {
			listener.invalidate();
		}
	}

	private void reportLog() {
		String warnings = joinLines(this.warnings);

		if (!StringUtils.isEmpty(warnings)) {
			LogDispatcher.getInstance().logError("IxveVio Rendering Warnings", warnings);
		}

		String errors = joinLines(this.errors);

		if (!StringUtils.isEmpty(errors)) {
			LogDispatcher.getInstance().logError("IxveVio Rendering Errors", errors);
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

	/**
	 * Null listeners are ignored, and the set holds each equal listener only once.
	 */
	public final void addListener(IAxisCore listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}
}
