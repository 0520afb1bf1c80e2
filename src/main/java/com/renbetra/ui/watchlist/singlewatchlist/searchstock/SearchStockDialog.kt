/*
 * Shows a search dialog in which typed text fetches matching symbols from StockApi and pushes them
 * into SearchStockViewModel, which is bound to the dialog layout. onCreateDialog injects the
 * repositories from the host ScreenHomeActivity's component before the view model factory uses
 * tabsRepository. Every coroutine runs in one main-thread scope under a SupervisorJob. onDismiss
 * invokes the optional callback and then cancels that job.
 */
package com.renbetra.ui.watchlist.singlewatchlist.searchstock

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.renbetra.R
import com.renbetra.data.repository.TabsRepository
import com.renbetra.databinding.DialogSearchStockBinding
import com.renbetra.model.response.SymbolModel
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.ui.screen.home.ScreenHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.core.Logger
import java.util.Locale

class SearchStockDialog(
    private var activity: Activity? = null,
    private val tabTitle: String = ""
) : DialogFragment() {

    private var symbols: List<SymbolModel> = emptyList()
    private lateinit var viewModel: SearchStockViewModel
    private var callback: (() -> Unit)? = null

    /**
     * Because this is a SupervisorJob, a failing search does not cancel the scope for later
     * queries, while cancelling it stops every coroutine launched from scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Holds the latest text-change search so that the next keystroke can cancel it.
     */
    private var queryJob: Job? = null

    /**
     * Set by injectSearchStock in onCreateDialog, and reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var proxyServerRepository: StockApi

    lateinit var tabsRepository: TabsRepository

    /**
     * Launches the search as a separate child of scope and joins it, so the caller suspends until
     * the list is filled.
     */
    private suspend fun callSearchRequest(query: String): List<SymbolModel> {
        val search = mutableListOf<SymbolModel>()
        val searchJob = scope.launch {
            search += searchSymbol(query)
        }
        searchJob.join()
        return search
    }

    private suspend fun searchSymbol(symbol: String): List<SymbolModel> {
        val l = mutableListOf<SymbolModel>()
        // An Error result gives an empty list and Success copies its values, so callers never see
        // the error itself.
        withContext(Dispatchers.Main) {
            val thread = Thread.currentThread()
            Logger.log("searchSymbol $symbol on ${thread.name}")
            val search = proxyServerRepository.searchSymbols(symbol)
            when (search) {
                is ApiResult.Error -> {
                    l.clear()
                }

                is ApiResult.Success -> {
                    l.addAll(search.value)
                }
            }
        }
        return l
    }

    private val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // For example, typing A and then AB cancels the A search, so only AB's results reach
            // refreshItems.
            queryJob?.cancel()
            queryJob = scope.launch {
                // Reset first so that null or empty text clears the shown results instead of
                // keeping the previous ones.
                symbols = listOf()
                if (!newText.isNullOrEmpty()) {
                    symbols = callSearchRequest(newText.uppercase(Locale.getDefault()))
                }
                viewModel.refreshItems(symbols)
            }

            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            // A blank submit is consumed without searching.
            if (query.isNullOrBlank())
                return true
            scope.launch {
                callSearchRequest(query.uppercase(Locale.getDefault()))
            }
            return true
        }
    }

    /**
     * Returns this so that the call can be chained; the callback runs on dismiss.
     */
    fun setCallback(callback: () -> Unit): SearchStockDialog {
        this.callback = callback
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog that the system restores has no activity or title; the recreated home screen
        // removes it with the list under it.
        ((activity ?: requireActivity()) as ScreenHomeActivity).mainApplication.coreComponent.injectSearchStock(this)

        // The factory needs tabsRepository, so this must come after the injection above.
        val viewModelFactory = SearchStockViewModelFactory(tabsRepository, tabTitle)
        // Scoped to this fragment's ViewModelStore.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SearchStockViewModel::class.java)

        val binding = DialogSearchStockBinding.inflate(LayoutInflater.from(requireContext()))
        binding.setViewModel(viewModel)

        val builder = AlertDialog.Builder(requireContext())

        builder.setView(binding.root)

        val dialog = builder.create()

        // Done only dismisses, and onDismiss does the callback and the cleanup.
        binding.btnDone.setOnClickListener {
            dismiss()
        }
        binding.searchViewDialog.setOnQueryTextListener(queryListener)
        binding.searchViewDialog.requestFocus()

        // Recolours the SearchView's inner text field, which is found by its AppCompat id.
        val searchEditText =
            binding.searchViewDialog.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchEditText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.search_bar_text_color
            )
        )


        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The callback runs before the job is cancelled, and clearing activity drops the reference
        // to the host.
        callback?.let { it() }
        job.cancel()
        activity = null
    }
}
