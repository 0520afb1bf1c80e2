/*
 * Keeps the full list of filtered symbols from filter events and shows it ten rows at a time in a
 * watch list. Only the visible page's symbols are subscribed to stock updates. Symbol events
 * replace the list and post a page redraw to the UI thread, while stock events fill a name-keyed
 * cache and push each stock into the adapter. Paging buttons unsubscribe the old page, then
 * display, subscribe and redraw the new one. Choosing a sort column clears everything and restarts
 * the filter service with the new column and order, and a refresh timer with a progress view runs
 * while the adapter is empty.
 */
package com.renbetra.ui.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Setter
import butterknife.ViewCollections
import com.renbetra.R
import com.renbetra.event.SymbolFilter
import com.renbetra.event.StockSetHolder
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.enums.FilterState
import com.renbetra.services.FilterService
import com.renbetra.util.ext.hide
import com.renbetra.util.ext.show
import java.util.LinkedHashMap
import java.util.Locale

/** Presents filtered stocks a page at a time*/
abstract class BasePreFilterFragment(layoutId :Int) : BaseDashboardFragment(layoutId) {


    /* Injected Views */
    @BindView(R.id.watchListRcv) lateinit var mWatchListRcv : RecyclerView
    @BindView(R.id.progressLayout) lateinit var mProgressV : View
    @BindView(R.id.columnRoot) lateinit var mColumnRootV : View
    @BindView(R.id.emptyTv) lateinit var mEmptyV : TextView

    @BindViews(R.id.nextBtn, R.id.lastBtn) lateinit var nextNavigatorViews : List<@JvmSuppressWildcards ImageView>
    @BindViews(R.id.firstBtn, R.id.previousBtn) lateinit var previousNavigatorViews : List<@JvmSuppressWildcards ImageView>
    @BindView(R.id.pageTv) lateinit var pageTv : TextView


    @BindView(R.id.sortSymbolIv) lateinit var sortSymbolIv : ImageView
    @BindView(R.id.sortPriceIv) lateinit var sortPriceIv : ImageView
    @BindView(R.id.sortVolumeIv) lateinit var sortVolumeIv : ImageView
    @BindView(R.id.sortPercentChangeIv) lateinit var sortPercentChangeIv : ImageView

    /**
     * Latest stock per name, in arrival order. It outlives paging, so a revisited page shows known
     * values at once, and only resetList empties it.
     */
    private val stockMap :MutableMap<String, Stock> = LinkedHashMap()
    /**
     * Full filtered symbol list in filter order. The writer in onReceiveSymbolsUpdate and
     * getPageSymbols lock on this list itself.
     */
    private val symbols:MutableList<String> = mutableListOf()

    private var page = 1 //Only allow numbers >= 1

    /**
     * A new column starts descending, and clicking the same column again cycles its order.
     */
    private var sortOrder:SortOrder = SortOrder.DESCENDING
    private var sortColumn:SortColumn = SortColumn.PERCENT_CHANGE

    private var mAdapter :WatchListAdapter? = null

    /**
     * Throws if read before initStockViews has built the adapter in onViewCreated.
     */
    private val requireAdapter :WatchListAdapter get() = mAdapter?: throw UninitializedPropertyAccessException("mAdapter")

    /**
     * True only when the adapter holds rows and no refresh timer is running. The visibility and
     * page-label logic read it as the signal to show the list.
     */
    private val isEmptyState :Boolean get() = !requireAdapter.isEmpty && timer == null

    /**
     * Disabled buttons are also dimmed to half opacity, and a null value leaves the view
     * unchanged.
     */
    private val enabledSetter = Setter<ImageView, Boolean> { v, value, _ ->
        value?.let {
            v.isEnabled = it
            v.alpha = if (it) 1f else .5f
        }
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no symbols yet, pageCount is 0, so both button pairs start disabled.
        updateNavigatorButtons()
    }

    override fun onPause() {
        super.onPause()
        stopUpdates()
    }

    override fun onResume() {
        super.onResume()
        startUpdates()
    }

    /**
     * Initialize views after they've been injected*/
    private fun initStockViews() {
        mWatchListRcv.layoutManager = LinearLayoutManager(activity)
        mAdapter =
            WatchListAdapter(View.OnClickListener { v: View ->
                val symbol = v.getTag(R.id.tag_value)

                // Rows carry their symbol as a tag, and clicks on views without a String tag are
                // ignored.
                if (symbol is String) {
                    // The fifth field of the cached stock is passed as a String. It falls back to
                    // an empty string if the stock, the field or its value is missing.
                    mCallback.onSelected(symbol, (stockMap[symbol]?.fields?.get(4)?.value as String?) ?: "")

                    // Updates stop once a stock is chosen, and onResume starts them again.
                    stopUpdates()
                }
            })

        mWatchListRcv.adapter = mAdapter
    }

    @OnClick(R.id.previousBtn)
    fun onPreviousClicked(){
        if(page == 1){
            return
        }

        // Unsubscribe while page still names the old page, since getPageSymbols derives the
        // symbols from it.
        unloadPage(page)

        page--
        showPageAndRefresh(page)
    }

    @OnClick(R.id.nextBtn)
    fun onNextClicked(){
        val pageCount = pageCount()
        if(page == pageCount){
            return
        }

        unloadPage(page)

        page++
        showPageAndRefresh(page)
    }

    @OnClick(R.id.firstBtn)
    fun onFirstClicked(){
        if(page == 1){
            return
        }

        unloadPage(page)

        page = 1
        showPageAndRefresh(page)
    }

    @OnClick(R.id.lastBtn)
    fun onLastClicked(){
        val pageCount = pageCount()
        if(page == pageCount){
            return
        }

        unloadPage(page)

        page = pageCount
        showPageAndRefresh(page)
    }

    @OnClick(R.id.sortVolumeLayout)
    fun onVolumeSortClicked(){
        applySortColumn(SortColumn.VOLUME)
        updateSortIcons()
    }

    @OnClick(R.id.sortPriceLayout)
    fun onPriceSortClicked(){
        applySortColumn(SortColumn.LAST_PRICE)
        updateSortIcons()
    }

    @OnClick(R.id.sortPercentChangeLayout)
    fun onPercentChangeSortClicked(){
        applySortColumn(SortColumn.PERCENT_CHANGE)
        updateSortIcons()
    }

    @OnClick(R.id.sortSymbolLayout)
    fun onSymbolSortClicked(){
        applySortColumn(SortColumn.SYMBOL)
        updateSortIcons()
    }

    private fun applySortColumn(sortColumn: SortColumn){
        // Example: with PERCENT_CHANGE active, clicking it again moves DESCENDING to DEFAULT.
        // Clicking VOLUME instead selects VOLUME with DESCENDING.
        if(this@BasePreFilterFragment.sortColumn == sortColumn){
            toggleSortOrder()
        } else {
            this@BasePreFilterFragment.sortOrder = SortOrder.DESCENDING
            this@BasePreFilterFragment.sortColumn = sortColumn
        }
        // Old results do not match the new order, so the list is cleared and the service restarted
        // with the new codes. The emptied adapter then lets refreshIfEmpty start the timer and
        // progress view.
        resetList()
        startFilterUpdates()

        refreshIfEmpty()
    }

    override fun onReceiveSymbolsUpdate(event: SymbolFilter) {
        super.onReceiveSymbolsUpdate(event)

        // Filter events for other filter types are ignored.
        if(event.state != FilterState.fromValue(getFilterType())){
            return
        }

        val symbols = event.symbols

        // The old page is unsubscribed before the list is replaced, because afterwards the same
        // page number would name different symbols.
        unloadPage(page)
        synchronized(this@BasePreFilterFragment.symbols){
            this@BasePreFilterFragment.symbols.clear()
            this@BasePreFilterFragment.symbols.addAll(symbols)
            // Only the posting happens under the lock; the redraw itself runs later on the UI
            // thread.
            postPageUpdate(page)
        }
    }

    override fun onReceiveStockUpdate(event: StockSetHolder) {
        super.onReceiveStockUpdate(event)
        val stocks =  event.stocks

        // Both steps go through runOnUiThread in this order, so the cache and adapter are updated
        // before the redraw that follows.
        storeStocks(stocks)

        postStockUpdateUi()
    }


    override fun onTimerTick() {
        // Each timer tick hides the progress view.
        setProgressVisible(false)
    }

    override fun startUpdates() {
        super.startUpdates()
        // A resumed fragment whose list is empty starts waiting for data again.
        refreshIfEmpty()
    }

    override fun onViewReady() {
        getMainApplication().preFilterComponent.inject(this)
    }

    override fun startFilterUpdates() {
        activity?.let { activity ->
            val intent = Intent(activity, FilterService::class.java)
            // The service receives the filter type, the sort order's code under the sort-key extra
            // and the column's code under the id extra.
            intent.putExtra("extraFilter", getFilterType())
            intent.action = "filter"
            intent.putExtra("extraFilterSortKey", sortOrder.code)
            intent.putExtra("extraFilterId", sortColumn.code)
            activity.startService(intent)
        }
    }

    private fun pageCount():Int{
        // Ceiling division: 23 symbols give 2 + 1 = 3 pages, 20 give 2, and an empty list gives 0.
        return (symbols.size / _PAGE_SIZE) + (if(symbols.size % _PAGE_SIZE == 0) 0 else 1)
    }

    private fun mapSymbolsToStocks(symbols: List<String>) : LinkedHashMap<String, Stock?> {
        // Symbols without a cached stock map to null, and insertion order keeps the page's filter
        // order.
        return symbols.associateTo(LinkedHashMap<String, Stock?>()  /*and this should keep things in order*/) {
            it to stockMap[it]
        }
    }

    private fun checkPage(page:Int){
        // getPageSymbols calls this, so every page lookup rejects numbers below 1.
        if(page <= 0){
            throw IllegalArgumentException("Invalid page number")
        }
    }

    private fun unloadPage(page:Int){
        val symbols = getPageSymbols(page)
        if(symbols.isNotEmpty()) {
            unsubscribeSymbols(symbols)
        }
    }

    private fun preloadPage(page:Int){
        val symbols = getPageSymbols(page)
        if(symbols.isNotEmpty()) {
            subscribeSymbols(symbols)
        }
    }

    private fun showPageAndRefresh(page:Int){
        // Cached rows are shown first. If there are none, the timer and progress start; then the
        // page's symbols are subscribed and the adapter redrawn.
        displayPage(page)

        refreshIfEmpty()

        preloadPage(page)

        refreshAdapter()
    }

    private fun finishLoading(){
        // Loading ends only when a timer is running and the adapter has received rows.
        if(timer != null){
            if(!requireAdapter.isEmpty){
                cancelRefreshTimer()

                setProgressVisible(false)
            }
        }
    }
    private fun refreshIfEmpty(){
        // Does nothing before the adapter exists.
        if(mAdapter?.isEmpty == true) {
            startRefreshTimer()

            setProgressVisible(true)
        }
    }


    private fun postPageUpdate(page: Int){
        // With no activity attached, the page update is dropped.
        activity?.runOnUiThread {
            displayPage(page)

            preloadPage(page)

            finishLoading()

            refreshAdapter()
        }
    }

    private fun displayPage(page:Int){
        val symbols = getPageSymbols(page)

        val stocks = mapSymbolsToStocks(symbols)

        requireAdapter.setWatchingStock(stocks)

    }

    private fun getPageSymbols(page:Int) :List<String> {
        checkPage(page)

        // Example, page 3 of 23 symbols: start 20, end 30 clamped to 23, giving symbols 20 to 22.
        val startIndex = (page - 1) * _PAGE_SIZE

        var endIndex = startIndex + _PAGE_SIZE
        if(endIndex >= symbols.size){
            endIndex = symbols.size
        }

        val pageSymbols = mutableListOf<String>()

        synchronized(symbols) {
            // A page past the end, such as page 4 of 23 (start 30, end 23), fails this check and
            // yields an empty list. The lock keeps the list from changing while it is copied.
            if (startIndex >= 0 && endIndex >= startIndex && endIndex <= symbols.size) {
                pageSymbols.addAll(symbols.subList(startIndex, endIndex))
            }
        }
        return pageSymbols
    }

    private fun storeStocks(stocks: Set<Stock>) {
        // Stocks are stored on the UI thread, which also reads and clears stockMap. This locks
        // the incoming set, not stockMap.
        activity?.runOnUiThread {
            synchronized(stocks){
                stocks.forEach { stock ->
                    stockMap[stock.name] = stock
                    mAdapter?.updateStock(stock)
                }
            }
        }
    }

    private fun postStockUpdateUi(){
        activity?.runOnUiThread {
            mAdapter?.let { adapter ->
                finishLoading()
                // finishLoading runs first, so the first batch of stocks that fills the adapter
                // also stops the timer and hides the progress view.
                adapter.notifyDataSetChanged()
            }

            updatePageLabel()
            updateVisibility()
        }
    }


    private fun updateSortIcon(iv :ImageView){
        // The DEFAULT order has no arrow, so its icon stays hidden.
        when (sortOrder) {
            SortOrder.ASCENDING -> {
                iv.show()
                iv.setImageResource(R.drawable.ic_menu_up)
            }
            SortOrder.DESCENDING -> {
                iv.show()
                iv.setImageResource(R.drawable.ic_menu_down)
            }
            else -> iv.hide()
        }
    }

    private fun updateSortIcons(){
        // All arrows are hidden first, so at most the active column shows one.
        sortSymbolIv.hide()
        sortVolumeIv.hide()
        sortPriceIv.hide()
        sortPercentChangeIv.hide()

        when(sortColumn){
            SortColumn.SYMBOL -> updateSortIcon(sortSymbolIv)
            SortColumn.VOLUME -> updateSortIcon(sortVolumeIv)
            SortColumn.PERCENT_CHANGE -> updateSortIcon(sortPercentChangeIv)
            SortColumn.LAST_PRICE -> updateSortIcon(sortPriceIv)
        }
    }

    private fun resetList(){
        stopFilterUpdates()

        stockMap.clear()

        // Unsubscribe before symbols is cleared, since the page's symbols are read from that list.
        unloadPage(page)
        symbols.clear()
        // An empty map clears the rows, which lets a later refreshIfEmpty start the timer.
        mAdapter?.setWatchingStock(LinkedHashMap())
        updateVisibility()
        updatePageLabel()
        updateNavigatorButtons()
    }

    private fun updateNavigatorButtons(){
        val pageCount = pageCount()

        // Previous and first are enabled only for 2 <= page <= pageCount with more than one page,
        // and next and last only for page < pageCount. Example: page 1 of 3 enables only next and
        // last.
        if(2 > page || pageCount < page || pageCount <= 1){
            ViewCollections.set(previousNavigatorViews, enabledSetter, false)
        } else {
            ViewCollections.set(previousNavigatorViews, enabledSetter, true)
        }

        if(1 > page || pageCount <= page || pageCount <= 1){
            ViewCollections.set(nextNavigatorViews, enabledSetter, false)
        } else {
            ViewCollections.set(nextNavigatorViews, enabledSetter, true)
        }
    }

    private fun updatePageLabel(){
        //Show nothing while there's no content on the first page
        // The label's own context: an update posted as the page leaves may run once it is detached.
        pageTv.text = if(!isEmptyState && page <= 1){
            ""
        } else {
            // Shows the page number, the localized "of" string and the page count, always
            // formatted with English digits.
            String.format(Locale.ENGLISH,
                "%d %s %d",
                page, pageTv.context.getString(R.string.of), pageCount())
        }
    }

    private fun updateVisibility(){
        // The list shows only with rows and no running timer. Otherwise the empty text appears
        // only when no timer runs, leaving the progress view alone during loading.
        if(isEmptyState) {
            mColumnRootV.visibility = View.VISIBLE
            mWatchListRcv.visibility = View.VISIBLE
            mEmptyV.visibility = View.INVISIBLE
        } else {
            mColumnRootV.visibility = View.INVISIBLE
            mWatchListRcv.visibility = View.INVISIBLE
            mEmptyV.visibility = if (timer != null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun toggleSortOrder(){
        // Cycle: DESCENDING to DEFAULT to ASCENDING and back.
        sortOrder = when (sortOrder) {
            SortOrder.ASCENDING -> SortOrder.DESCENDING
            SortOrder.DESCENDING -> SortOrder.DEFAULT
            SortOrder.DEFAULT -> SortOrder.ASCENDING
        }
    }

    private fun setProgressVisible(isShow :Boolean){
        mProgressV.visibility = if(isShow){
            View.VISIBLE
        } else {
            View.GONE
        }
        // Visibility depends on the timer state, so it is recomputed together with the progress
        // view.
        updateVisibility()
    }

    private fun refreshAdapter(){
        requireAdapter.notifyDataSetChanged()
        updatePageLabel()
        updateVisibility()
        updateNavigatorButtons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come before initStockViews, which uses the injected RecyclerView.
        ButterKnife.bind(this, view)
        initStockViews()
    }

    companion object {
        private const val _PAGE_SIZE = 10
    }
}
