package com.ixvevio.charting.visuals.render;

import android.util.SparseArray;

import app.core.function.b;
import app.core.lifecycle.a;
import chart.render.model.h_2;
import chart.render.model.n_2;
import chart.render.model.e_2;

import java.util.ArrayList;

public final class RenderPipeline extends a implements h_2 {
	public static final class RenderPass extends a implements h_2 {
		private final ArrayList<b<n_2, e_2>> renderers;

		public RenderPass() {
			renderers = new ArrayList<>();
		}

		@Override
		public void R0(n_2 renderContext, e_2 viewportManager) {
			// Renderers in a pass run in the order they were added. Indexing avoids allocating an
			// iterator on each call.
			for (int i = 0, size = renderers.size(); i < size; i++) {
				renderers.get(i).a(renderContext, viewportManager);
			}
		}

		@Override
		public void dispose() {
			// Only drops the references; the renderers themselves are not disposed here.
			renderers.clear();
		}

		public void addRenderer(b<n_2, e_2> renderer) {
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
	public void R0(n_2 renderContext, e_2 viewportManager) {
		// Fixed key order: everything in pass 0 runs before pass 1 starts, and so on.
		passes.get(0).R0(renderContext, viewportManager);
		passes.get(1).R0(renderContext, viewportManager);
		passes.get(2).R0(renderContext, viewportManager);
		passes.get(3).R0(renderContext, viewportManager);
	}

	@Override
	public void dispose() {
		// The four passes stay registered but empty, so renderers can be added again.
		for (int i = 0, size = passes.size(); i < size; i++) {
			passes.valueAt(i).dispose();
		}
	}

	public RenderPass getPass(int pass) {
		// Returns null for keys other than 0 to 3.
		return passes.get(pass);
	}
}
