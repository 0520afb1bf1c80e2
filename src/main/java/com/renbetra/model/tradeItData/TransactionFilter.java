/*
 * Lists the transaction filter choices, each tied to a label string resource, with no lookup
 * method.
 */
package com.renbetra.model.tradeItData;

import com.renbetra.R;

public enum TransactionFilter {
    ALL(R.string.filter_all_transaction),
    TRADES(R.string.filter_trades),
    DIVIDENDS_AND_INTEREST(R.string.filter_dividends_and_interest),
    TRANSFERS(R.string.filter_transfers),
    OTHER(R.string.filter_other);

    private TransactionFilter(int labelRes) {
    }
}
