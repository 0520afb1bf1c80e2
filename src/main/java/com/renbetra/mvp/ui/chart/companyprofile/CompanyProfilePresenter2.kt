/*
 * Loads company info for the symbol passed in the view's arguments and gives the link and long
 * description to the attached view. Each attachView builds a fresh value holder, reads the symbol
 * and starts the request on an IO scope, then switches to Main to deliver the result. detachView
 * drops the holder.
 */
package com.renbetra.mvp.ui.chart.companyprofile

import com.renbetra.network.client.rest.repository.StockApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CompanyProfilePresenter2<V : CompanyProfileView>(private val proxyServerRepository: StockApi) :
    CompanyProfilePresenter<V>() {

    private var symbolHolder: CompanyProfileValueHolder? = null
    private val job = Job()
    /**
     * All requests run in this scope, which is tied to the one Job created with the presenter.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun onBackground() {
    }

    override fun onForeground() {
    }

    override fun detachView() {
        super.detachView()
        symbolHolder = null
    }

    override fun attachView(view: V) {
        super.attachView(view)
        symbolHolder = CompanyProfileValueHolderImpl()
        this.view?.let {
            val bundle = it.getArgumentsBundle()
            // The symbol comes only from the "Extra_Symbol" argument. With no arguments or no such
            // key it stays null, and no request is started.
            symbolHolder?.value = bundle?.getString("Extra_Symbol")

            val symbol = symbolHolder?.value
            if (symbol != null) {
                scope.launch {
                    val localResult = proxyServerRepository.getCompanyInfo(symbol)
                    withContext(Dispatchers.Main) {
                        // Reads the presenter's view again at delivery time, so the result goes to
                        // whatever view is attached when it arrives, not to the one captured at
                        // launch.
                        this@CompanyProfilePresenter2.view?.showCompanyProfile(
                            localResult.link,
                            localResult.longDescription
                        )
                    }
                }
            }
        }
    }
}
