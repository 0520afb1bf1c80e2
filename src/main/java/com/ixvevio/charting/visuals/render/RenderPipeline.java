/*
 * Groups drawing into four passes created in the constructor. Each pass holds a list of callbacks
 * that take the render context and viewport. Callers add callbacks to a pass obtained through
 * getPass. Draw then walks every pass, and within a pass each callback runs in the order it was
 * added. Disposing clears the callback list of every pass but keeps the passes themselves.
 */
package com.ixvevio.charting.visuals.render;

import android.util.SparseArray;

import app.core.function.PairConsumer;
import app.core.lifecycle.DisposableBase;
import chart.render.model.DrawPass;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;

import java.util.ArrayList;

public final class RenderPipeline extends DisposableBase implements DrawPass {
	public static final class RenderPass extends DisposableBase implements DrawPass {
		private final ArrayList<PairConsumer<RenderContext, RenderFactory>> renderers;

		public RenderPass() {
			renderers = new ArrayList<>();
		}

		@Override
		public void draw(RenderContext renderContext, RenderFactory viewportManager) {
			for (int i = 0, size = renderers.size(); i < size; i++) {
				renderers.get(i).accept(renderContext, viewportManager);
			}
		}

		@Override
		public void dispose() {
			// After clearing, this pass draws nothing until new callbacks are added.
			renderers.clear();
		}

		public void addRenderer(PairConsumer<RenderContext, RenderFactory> renderer) {
			renderers.add(renderer);
		}
	}

	private final SparseArray<RenderPass> passes;

	public RenderPipeline() {
		passes = new SparseArray<>();

		// Passes are keyed 0..3 and rendered in that order
		passes.put(0, new RenderPass());
		passes.put(1, new RenderPass());
		passes.put(2, new RenderPass());
		passes.put(3, new RenderPass());
	}

	@Override
	public void draw(RenderContext renderContext, RenderFactory viewportManager) {
		passes.get(0).draw(renderContext, viewportManager);
		passes.get(1).draw(renderContext, viewportManager);
		passes.get(2).draw(renderContext, viewportManager);
		passes.get(3).draw(renderContext, viewportManager);
	}

	@Override
	public void dispose() {
		// Iterates by index with valueAt, so each stored pass is reached regardless of its key.
		for (int i = 0, size = passes.size(); i < size; i++) {
			passes.valueAt(i).dispose();
		}
	}

	/**
	 * Keys other than 0 to 3 return null from SparseArray.get, since only those four are inserted.
	 */
	public RenderPass getPass(int pass) {
		return passes.get(pass);
	}
}
