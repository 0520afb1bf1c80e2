/*
 * Connects a GainersFragment to three views in its inflated layout and later clears those
 * references. The constructor must run before the fragment uses the fields. unbind may succeed
 * only once per binding.
 */
package com.renbetra.ui.screen.home.gainers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetra.R;

public final class GainersFragment_ViewBinding implements Unbinder {
    private GainersFragment target;

    public GainersFragment_ViewBinding(GainersFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // and the quoted text names the field in that error.
        target.tvEmptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'tvEmptyView'", TextView.class);
        target.progressView = Utils.findRequiredView(view, R.id.progress_panel, "field 'progressView'");
        target.rvSymbolsList = Utils.findRequiredViewAsType(view, R.id.symbols_list, "field 'rvSymbolsList'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        GainersFragment target = this.target;
        // Clearing target first makes a second unbind call reach the exception below.
        if (target != null) {
            this.target = null;
            target.tvEmptyView = null;
            target.progressView = null;
            target.rvSymbolsList = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
