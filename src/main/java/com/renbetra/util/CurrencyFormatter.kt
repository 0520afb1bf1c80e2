package com.renbetra.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

/**
 * Money amounts for the broker screens: two decimals with grouping, e.g. 1234.5 -> "1,234.50".
 * A missing amount gives the caller's fallback text.
 */
class CurrencyFormatter {
    companion object {
        @JvmField val formatter = this
        @JvmField val INSTANCE = this

        private val amountFormat = ThreadLocal.withInitial { DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)) }

        /** The amount after the symbol of [currency] (an ISO code, US dollars when null), e.g. "$1,234.50". */
        fun formatCurrency(currency: String?, value: Double?, fallback: String): String {
            value ?: return fallback
            val symbol = Currency.getInstance(currency ?: "USD").getSymbol(Locale.US)
            return if (value < 0) "-$symbol${formatAmount(-value)}" else "$symbol${formatAmount(value)}"
        }

        fun formatCurrencySymbol(currency: String?, value: Double?, fallback: String): String = formatCurrency(currency, value, fallback)

        /** The amount alone, "-" when missing. */
        fun formatAmount(value: Double?): String = value?.let { amountFormat.get()!!.format(it) } ?: "-"

        /** The amount with an explicit sign, e.g. "+1.50" and "-0.25". */
        fun formatWithSign(value: Double?, fallback: String): String {
            value ?: return fallback
            return (if (value > 0) "+" else "") + formatAmount(value)
        }
    }
}
