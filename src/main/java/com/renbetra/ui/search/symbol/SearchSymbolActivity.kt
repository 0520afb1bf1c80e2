/*
 * Lets the user search trading symbols as they type and act on the one they tap. Keystrokes from
 * the search view go into a subject. After a 300 ms pause, each non-empty query is looked up
 * through the injected client, and the replies fill the list adapter on the main thread. A tapped
 * symbol opens the order screen when a broker and an account came in the intent; otherwise it is
 * returned to the caller as the "extraSymbol" result. The subject is rebuilt after a submit or a
 * failed lookup, and all subscriptions are held until the activity is destroyed.
 */
package com.renbetra.ui.search.symbol

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.model.response.tradeItResponse.TradeItSymbolLookupResponse
import com.renbetra.network.client.rest.QuoteRemoteSourceImpl
import com.renbetra.ui.base.BaseActivity
import com.renbetra.ui.orders.PlaceOrderActivity
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class SearchSymbolActivity : BaseActivity() {

    /**
     * Used only inside the switchMap, so as a lateinit it must be injected before the first
     * debounced query arrives, or the access throws.
     */
    @Inject lateinit var tradeItClient: QuoteRemoteSourceImpl

    /**
     * Set only from the intent. Together with accountNumber it decides, on each tap, between
     * opening the order screen and returning the symbol.
     */
    private var linkedBroker: TradeItLinkedBrokerParcelable? = null
    private var accountNumber: String? = null
    private var adapter: TradeItSymbolsAdapter? = null
    /**
     * Null until loadSymbols builds it, and briefly after a submit or an error. loadSymbols builds
     * a chain only while this is null, and the text listener skips sending while it is null.
     */
    private var searchSubject: io.reactivex.subjects.PublishSubject<String>? = null
    /**
     * Holds every lookup subscription so onDestroy can stop them all at once.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onInitialize() {
        mainApplication.tradeItComponent.injectSearchSymbolActivity(this)
    }

    override fun onDestroy() {
        // Disposing stops lookups still in flight from reaching onNext and touching the views of a
        // destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * setContentView must come first because every setup step looks up its views by id;
     * loadSymbols comes last so the subject exists before the user can type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_symbol)
        readIntentExtras()
        setupToolbar()
        setupSearchView()
        setupRecyclerView()
        loadSymbols()
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(ViewIds.symbol_rcv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Example: when opened by SelectPlaceOrderDetailActivity after an account was picked, both
        // extras are set, so a tap opens the order screen; when opened with neither, a tap ends
        // this screen with the symbol as its result.
        adapter = TradeItSymbolsAdapter(object : SymbolViewHolder.OnSymbolClickListener {
            override fun onSymbolClick(position: Int) {
                val symbol: String = adapter!!.getSymbolAt(position)
                // Empty symbols are ignored, so tapping such a row does nothing.
                if (symbol.isNotEmpty()) {
                    if (linkedBroker != null && accountNumber != null) {
                        // This branch does not finish the activity itself.
                        openPlaceOrder(symbol)
                    } else {
                        val intent = Intent()
                        intent.putExtra("extraSymbol", symbol)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        })
        recyclerView.adapter = adapter
    }

    private fun setupSearchView() {
        val searchView = findViewById<SearchView>(ViewIds.search_view)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Non-empty text clears the old list and shows the spinner until a lookup answers.
                // Empty or null text clears the list and hides the spinner, and nothing is
                // looked up.
                if (newText != null && newText.isNotEmpty()) {
                    showProgress(true)
                    // Clearing only a non-empty list avoids a needless full redraw on every
                    // keystroke.
                    if (adapter!!.getItemCount() != 0) {
                        adapter!!.replaceSymbols(ArrayList())
                        adapter!!.notifyDataSetChanged()
                    }
                    if (searchSubject != null) {
                        searchSubject!!.onNext(newText)
                    }
                } else {
                    // The empty string replaces any query still waiting out the 300 ms pause, and
                    // SymbolNonEmptyFilter then drops it, so no lookup starts for it.
                    searchSubject?.onNext("")
                    adapter!!.replaceSymbols(ArrayList())
                    adapter!!.notifyDataSetChanged()
                    showProgress(false)
                }
                // Returning true tells SearchView that the change was handled.
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                if (searchSubject != null) {
                    // Submitting calls onComplete, so searchSubject is cleared and loadSymbols
                    // builds a new one.
                    searchSubject!!.onComplete()
                    searchSubject = null
                    loadSymbols()
                }
                // Returning true marks the submit as handled, so SearchView skips its default
                // submit behaviour.
                return true
            }
        })
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_back_arrow)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(ViewIds.tv_title_toolbar_trade).text = getString(R.string.search)

        // search_src_text is the id of the text field inside the AppCompat SearchView, and the
        // cast throws if that field is missing. Both the hint and the typed text are then set to
        // white.
        val searchPlateText = findViewById<SearchView>(ViewIds.search_view).findViewById<View>(R.id.search_src_text) as EditText
        val searchPlateTextColor =
            androidx.core.content.ContextCompat.getColor(this, R.color.white)
        searchPlateText.setHintTextColor(searchPlateTextColor)
        searchPlateText.setTextColor(searchPlateTextColor)
    }

    private fun openPlaceOrder(symbol: String) {
        val intent = Intent(this, PlaceOrderActivity::class.java)
        // With CLEAR_TOP, if an order screen is already in the task, the activities above it are
        // closed, this one included.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("linkedBroker", linkedBroker)
        intent.putExtra("accountNumber", accountNumber)
        intent.putExtra("extraSymbol", symbol)
        // Every order started from search begins as a buy.
        intent.putExtra("orderAction", it.trade.android.sdk.enums.TradeItOrderAction.BUY.actionValue)
        startActivity(intent)
    }

    private fun readIntentExtras() {
        // A missing extra leaves its field null, so opening this screen without extras always
        // takes the return-the-symbol path.
        val extras = intent.extras
        if (extras != null) {
            val linkedBroker =
                extras.getParcelable<TradeItLinkedBrokerParcelable>("linkedBroker")
            val accountNumber = extras.getString("accountNumber")
            if (linkedBroker != null) {
                this.linkedBroker = linkedBroker
            }
            if (accountNumber != null) {
                this.accountNumber = accountNumber
            }
        }
    }

    private fun showProgress(isShow: Boolean) {
        val progressBar = findViewById<ProgressBar>(ViewIds.search_progress)
        // The list becomes INVISIBLE rather than GONE, so it keeps its space while the spinner
        // shows.
        progressBar.visibility = if (isShow) View.VISIBLE else View.GONE
        val recyclerView = findViewById<RecyclerView>(ViewIds.symbol_rcv)
        recyclerView.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
    }

    // Debounced symbol lookup; the subject is rebuilt after an error.
    fun loadSymbols() {
        // The null guard keeps repeated calls from building a second chain on the same subject.
        if (searchSubject == null) {
            searchSubject = io.reactivex.subjects.PublishSubject.create()
            // Example: typing "a", "ab", "abc" with under 300 ms between keys emits only "abc",
            // once 300 ms pass without a key.
            disposables.add(searchSubject!!.debounce(300, TimeUnit.MILLISECONDS)
                .filter(SymbolNonEmptyFilter)
                .switchMap(object : Function<String, ObservableSource<out TradeItSymbolLookupResponse>> {
                    override fun apply(searchValue: String): ObservableSource<out TradeItSymbolLookupResponse> {
                        return tradeItClient.lookupSymbol(searchValue)
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : io.reactivex.observers.DisposableObserver<TradeItSymbolLookupResponse>() {
                    override fun onNext(tradeItSymbolLookupResponse: TradeItSymbolLookupResponse) {
                        val symbols = tradeItSymbolLookupResponse.symbols
                        if (adapter != null) {
                            adapter!!.replaceSymbols(symbols)
                            adapter!!.notifyDataSetChanged()
                        }
                        // Hiding the spinner here ends the loading state that onQueryTextChange
                        // started.
                        showProgress(false)
                    }

                    override fun onError(e: Throwable) {
                        // An error ends this chain for good, so the subject must be cleared for
                        // loadSymbols to build a new one. The user sees a connection error and can
                        // keep typing.
                        searchSubject = null
                        showProgress(false)
                        showMessageRes(R.string.connection_error)
                        loadSymbols()
                    }

                    // Reached once a submitted chain finishes; the submit handler calls
                    // loadSymbols itself, so nothing is done here.
                    override fun onComplete() {}
                }))
        }
    }
}
