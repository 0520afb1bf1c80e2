package com.renbetra.ui.dashboard.earningInPastHiting

import com.renbetra.R
import com.renbetra.model.enums.FilterState
import com.renbetra.ui.dashboard.BaseDashboardFragment
import com.renbetra.ui.dashboard.BasePreFilterFragment

/** Dashboard page of the stocks hitting daily highs after past earnings filter. */
class EarningInPastHitingFragment : BasePreFilterFragment(R.layout.fragment_pre_filter) {

    override fun getFilterType(): Int = FilterState.EARNING_PAST_HIT_DAILY_HIGHS.value

    companion object {
        fun newInstance(callback: BaseDashboardFragment.Callback) = EarningInPastHitingFragment().apply { mCallback = callback }
    }
}
