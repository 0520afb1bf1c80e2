package com.renbetra.ui.dashboard.biggerMoneyGainers

import com.renbetra.R
import com.renbetra.model.enums.FilterState
import com.renbetra.ui.dashboard.BaseDashboardFragment
import com.renbetra.ui.dashboard.BasePreFilterFragment

/** Dashboard page of the biggest dollar gainers filter. */
class BiggerMoneyGainersFragment : BasePreFilterFragment(R.layout.fragment_pre_filter) {

    override fun getFilterType(): Int = FilterState.BIG_MONEY_GAIN.value

    companion object {
        fun newInstance(callback: BaseDashboardFragment.Callback) = BiggerMoneyGainersFragment().apply { mCallback = callback }
    }
}
