package com.renbetra.ui.dashboard.topGainers

import com.renbetra.R
import com.renbetra.model.enums.FilterState
import com.renbetra.ui.dashboard.BaseDashboardFragment
import com.renbetra.ui.dashboard.BasePreFilterFragment

/** Dashboard page of the top gainers filter. */
class TopGainersFragment : BasePreFilterFragment(R.layout.fragment_pre_filter) {

    override fun getFilterType(): Int = FilterState.TOP_GAINER.value

    companion object {
        fun newInstance(callback: BaseDashboardFragment.Callback) = TopGainersFragment().apply { mCallback = callback }
    }
}
