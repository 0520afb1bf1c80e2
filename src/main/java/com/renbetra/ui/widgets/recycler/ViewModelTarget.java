/*
 * Contract for adapters that accept a view model object to hand on to the rows they bind.
 */
package com.renbetra.ui.widgets.recycler;

public interface ViewModelTarget {
    void setViewModel(Object viewModel);
}
