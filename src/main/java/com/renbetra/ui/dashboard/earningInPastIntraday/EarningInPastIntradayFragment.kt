package com.renbetra.ui.dashboard.earningInPastIntraday

import com.renbetra.R
import com.renbetra.model.enums.FilterState
import com.renbetra.ui.dashboard.BaseDashboardFragment
import com.renbetra.ui.dashboard.BasePreFilterFragment

/** Dashboard page of the stocks up 5% after past earnings filter. */
class EarningInPastIntradayFragment : BasePreFilterFragment(R.layout.fragment_pre_filter) {

    override fun getFilterType(): Int = FilterState.EARNING_PAST_UP_5_PERCENT.value

    companion object {
        fun newInstance(callback: BaseDashboardFragment.Callback) = EarningInPastIntradayFragment().apply { mCallback = callback }
    }
}
