/*
 * Static entry points that forward bound values to a Recycler, passing item lists to setItems and
 * view models to setViewModel.
 */
package com.renbetra.ui.widgets.recycler;

import java.util.List;

public class RecyclerBindings {
    public static void bindItems(Recycler view, List<?> items) {
        view.setItems(items);
    }

    public static void bindViewModel(Recycler view, Object viewModel) {
        view.setViewModel(viewModel);
    }
}
