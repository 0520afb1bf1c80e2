package com.renbetra.model.tradeItData

import com.renbetra.R

/**
 * Type of a broker transaction; [value] is its wire text and [labelRes] its display label.
 */
enum class TransactionType(val value: String, val labelRes: Int) {
    TRADE("TRADE", R.string.transaction_type_trade),
    DIVIDEND("DIVIDEND", R.string.transaction_type_dividend),
    INTEREST("INTEREST", R.string.transaction_type_interest),
    TRANSFER("TRANSFER", R.string.transaction_type_transfer);

    companion object {
        /** The type whose wire text is [value], or null when none matches. */
        fun fromValue(value: String?): TransactionType? = values().firstOrNull { it.value == value }
    }
}
