/*
 * Shows a stock's basic figures in InfoFieldView rows fed by a presenter. onAttach injects the
 * StockApi, onCreate builds the presenter from it, and onActivityCreated attaches this fragment as
 * the presenter's view. onResume and onStop report foreground and background. onDestroyView
 * detaches the presenter and releases the ButterKnife binding. The presenter fills the rows
 * through showStock, which formats numbered fields from a streamed Stock, and showStockInfo, which
 * formats response values.
 */
package com.renbetra.mvp.ui.chart.basics

import android.content.Context
import android.os.Bundle
import android.view.View

import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.Unbinder

import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.response.StockInfoResponse
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.custom.InfoFieldView
import com.renbetra.util.NumberFormatter

import javax.inject.Inject

class BasicsFragment : BaseFragment(R.layout.fragment_stock_info_basics), BasicsView {
    /**
     * Bound in onViewCreated and valid only until onDestroyView unbinds them.
     */
    @BindViews(ViewIds.firstInfoField, ViewIds.secondInfoField,  ViewIds.thirdInfoField)
    lateinit var fields: List<@JvmSuppressWildcards InfoFieldView>

    /**
     * Filled by injection in onAttach, which runs before onCreate reads it.
     */
    @Inject
    lateinit var proxyServerRepository: StockApi

    /**
     * Set in onCreate; onActivityCreated, onDestroyView, onResume and onStop all use it, so onCreate must run before any of them.
     */
    private lateinit var mPresenter: BasicsPresenter<BasicsView>

    /**
     * Set for each view in onViewCreated and cleared after unbinding, so each binding is released
     * once.
     */
    private var unbinder: Unbinder? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = BasicsPresenterImpl(proxyServerRepository)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onActivityCreated.
        mPresenter.detachView()
        unbinder?.unbind()
        unbinder = null
    }

    override fun onResume() {
        super.onResume()
        // Paired with onBackground in onStop, not onPause, so a paused but still started fragment
        // stays in the foreground.
        mPresenter.onForeground()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getMainApplication().settingsComponent.injectBasics(this)
    }
    override fun onStop() {
        super.onStop()
        mPresenter.onBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
    }
    /**
     * Returns the fragment's arguments, or null when none were set.
     */
    override fun getArgumentsBundle(): Bundle? = getArguments()

    /**
     * Uses requireView, which throws if there is no view. The presenter is attached only between
     * onActivityCreated and onDestroyView, while the view exists.
     */
    override fun showStock(stockInfo: Stock) {
        // Each value is cast to the boxed type it must hold. A missing entry passes null to
        // formatAny, and any other type throws ClassCastException.
        requireView().findViewById<InfoFieldView>(ViewIds.field21).value = NumberFormatter.instance.formatAny(stockInfo.fields[21]?.value as Double?, 3)
        requireView().findViewById<InfoFieldView>(ViewIds.field20).value = NumberFormatter.instance.formatAny(stockInfo.fields[20]?.value as Double?, 3)
        requireView().findViewById<InfoFieldView>(ViewIds.field15).value = NumberFormatter.instance.formatAny(stockInfo.fields[15]?.value as Long?, 3)
        requireView().findViewById<InfoFieldView>(ViewIds.field18).value = NumberFormatter.instance.formatAny(stockInfo.fields[18]?.value as Double?, 3)
        requireView().findViewById<InfoFieldView>(ViewIds.field19).value = NumberFormatter.instance.formatAny(stockInfo.fields[19]?.value as Double?, 3)
        // A missing field 7 counts as 0, so both this row and the product below get a number.
        val lastDayVolume= (stockInfo.fields[7]?.value as Long?) ?:0L
        requireView().findViewById<InfoFieldView>(ViewIds.lastDayVolume).value = NumberFormatter.instance.formatAny(lastDayVolume, 3)//7
        // Field 59 arrives as a Double and is truncated toward zero, so 12.9 shows as 12.
        requireView().findViewById<InfoFieldView>(ViewIds.field59).value = NumberFormatter.instance.formatAny((stockInfo.fields[59]?.value as Double?)?.toLong(), 3)
        requireView().findViewById<InfoFieldView>(ViewIds.field8).value = NumberFormatter.instance.formatAny(stockInfo.fields[8]?.value as Long?, 3)
        // Field 14 is multiplied as a Double and the product truncated: a volume of 1000 with 2.75
        // gives 2750. A missing field gives 0.
        requireView().findViewById<InfoFieldView>(ViewIds.lastDayVolumeProduct).value = NumberFormatter.instance.formatAny((lastDayVolume*((stockInfo.fields[14]?.value as Double?)?:0.0)).toLong(), 3)

    }


    override fun showStockInfo(stockInfo: StockInfoResponse) {
        requireView().findViewById<InfoFieldView>(ViewIds.week52High).value = NumberFormatter.instance.formatAny(stockInfo.week52high, 3)
        requireView().findViewById<InfoFieldView>(ViewIds.eps).value = NumberFormatter.instance.formatAny(stockInfo.eps, 3)
        requireView().findViewById<InfoFieldView>(ViewIds.peRatio).value = NumberFormatter.instance.formatAny(stockInfo.peRatio, 3)

    }
}
