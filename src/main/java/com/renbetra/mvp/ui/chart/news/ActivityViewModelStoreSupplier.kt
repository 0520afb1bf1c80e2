/*
 * Hands the host activity's ViewModelStore to view model lazies, so fragments using it share the
 * activity's view models.
 */
package com.renbetra.mvp.ui.chart.news

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// if viewModel scope is activity
class ActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
