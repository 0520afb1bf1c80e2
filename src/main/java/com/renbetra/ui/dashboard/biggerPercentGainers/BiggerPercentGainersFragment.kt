package com.renbetra.ui.dashboard.biggerPercentGainers

import com.renbetra.R
import com.renbetra.model.enums.FilterState
import com.renbetra.ui.dashboard.BaseDashboardFragment
import com.renbetra.ui.dashboard.BasePreFilterFragment

/** Dashboard page of the biggest percent gainers filter. */
class BiggerPercentGainersFragment : BasePreFilterFragment(R.layout.fragment_pre_filter) {

    override fun getFilterType(): Int = FilterState.BIG_PERCENT_GAIN.value

    companion object {
        fun newInstance(callback: BaseDashboardFragment.Callback) = BiggerPercentGainersFragment().apply { mCallback = callback }
    }
}
