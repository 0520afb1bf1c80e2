/*
 * Shows the details of one transaction that arrives as a parcelable argument. Each field has its
 * own row, and a row is hidden when its value is missing. `newInstance` stores the parcel under a
 * key, and `onViewCreated` reads it back, binds the rows, then sets up the toolbar title. The host
 * activity must be a ScreenHomeActivity, because the toolbar setup casts to it.
 */
package com.renbetra.ui.transactions

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.model.tradeItData.TransactionAction
import com.renbetra.model.tradeItData.TransactionDetailParcelable
import com.renbetra.model.tradeItData.TransactionType
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import java.util.Locale

class TransactionDetailsFragment : BaseFragment(R.layout.fragment_transaction_details) {

    /**
     * This is set only by readArguments, and only when the argument bundle holds a parcel under
     * TRANSACTION.
     */
    private lateinit var transactionDetail: TransactionDetailParcelable

    companion object {
        private const val TRANSACTION = "transaction"
        /**
         * The parcel goes into the fragment arguments under TRANSACTION, and readArguments reads
         * it from there.
         */
        fun newInstance(tradeDetail: TransactionDetailParcelable) =
            TransactionDetailsFragment().apply {
                this.arguments = Bundle().apply {
                    this.putParcelable(TRANSACTION, tradeDetail)
                }
            }
    }

    /**
     * readArguments must run first, because both later steps read transactionDetail.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        bindTransactionDetails()
        setupToolbar()
    }

    /**
     * The home/up item triggers the activity's back action, and every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
            }
        }
        return true
    }

    /**
     * The toolbar becomes the activity's action bar, with a back-arrow up indicator. The title is
     * the type label plus the symbol: a type label "Buy" and symbol "AAPL" give "Buy AAPL", and a
     * null symbol gives "N/A".
     */
    private fun setupToolbar() {
        setHasOptionsMenu(true)
        (activity as ScreenHomeActivity).setSupportActionBar(requireView().findViewById<Toolbar>(ViewIds.toolbar_transaction_details))
        (activity as ScreenHomeActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as ScreenHomeActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        val transactionType = TransactionType.fromValue(transactionDetail.type)
        val type = transactionType?.let { context?.getString(it.labelRes) }
        val symbol: String
        symbol = if (transactionDetail.symbol == null) {
            "N/A"
        } else {
            transactionDetail.symbol!!
        }
        val title = String.format(Locale.ENGLISH, "%s %s", type, symbol)
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_transaction_details).text = title
    }

    /**
     * The field stays uninitialised when there are no arguments or no parcel under the key.
     */
    private fun readArguments() {
        if (arguments != null) {
            val transactionDetail: TransactionDetailParcelable? =
                arguments?.getParcelable(TRANSACTION)
            if (transactionDetail != null) {
                this.transactionDetail = transactionDetail
            }
        }
    }

    private fun bindTransactionDetails() {
        // This guard skips all binding when no transaction was passed.
        if (!this::transactionDetail.isInitialized) return
        if (transactionDetail.description == null || transactionDetail.description?.length == 0) {
            requireView().findViewById<LinearLayout>(ViewIds.transaction_title_root).visibility = View.GONE
        }
        var description: String? = transactionDetail.description
        val price = transactionDetail.price
        // A description "Sold shares" with price 12.5 becomes "Sold shares @ $12.5".
        if (price != null) {
            description = String.format(Locale.ENGLISH, "%s @ $%s", description, price.toString())
        }
        requireView().findViewById<TextView>(ViewIds.transaction_description).text = description

        // The action row is hidden when the action is null or empty, but its text is still set
        // from the label that TransactionAction.fromValue maps.
        if (transactionDetail.action == null || transactionDetail.action?.length == 0) {
            requireView().findViewById<LinearLayout>(ViewIds.transaction_action_root).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.transaction_action).text =
            getString(TransactionAction.Companion.fromValue(transactionDetail.action).labelRes)

        if (transactionDetail.quantity == null) {
            requireView().findViewById<LinearLayout>(ViewIds.transaction_quantity_root).visibility = View.GONE
        }
        // Going through BigDecimal drops trailing zeros without scientific notation: 10.50 shows
        // as "10.5", and 100.0 shows as "100".
        requireView().findViewById<TextView>(ViewIds.transaction_quantity).text =
            transactionDetail.quantity?.toBigDecimal()?.stripTrailingZeros()?.toPlainString() ?: "0"

        val symbol: String? = transactionDetail.symbol
        if (symbol == null || symbol.isEmpty()) {
            requireView().findViewById<LinearLayout>(ViewIds.transaction_symbol_root).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.transaction_symbol).text = symbol ?: ""

        // Price, commission and amount all follow one pattern: the row is hidden when the value is
        // null, and the text is "$" plus the value's string form.
        if (transactionDetail.price == null) {
            requireView().findViewById<LinearLayout>(ViewIds.transaction_price_root).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.transaction_price).text =
            "$" + transactionDetail.price.toString()

        if (transactionDetail.commission == null) {
            requireView().findViewById<LinearLayout>(ViewIds.transaction_commission_root).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.transaction_commission).text =
            "$" + transactionDetail.commission.toString()

        if (transactionDetail.amount == null) {
            requireView().findViewById<LinearLayout>(ViewIds.transaction_amount_root).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.transaction_amount).text =
            "$" + transactionDetail.amount.toString()

        // The date fills the completed-transaction row and shows an empty string when it is null.
        if (transactionDetail.date == null) {
            requireView().findViewById<LinearLayout>(ViewIds.transaction_complete_root).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.transaction_transaction).text = transactionDetail.date ?: ""
    }
}
