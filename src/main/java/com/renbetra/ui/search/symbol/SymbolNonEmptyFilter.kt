/*
 * Lets only non-empty query text through to the symbol lookup.
 */
package com.renbetra.ui.search.symbol

import io.reactivex.functions.Predicate

internal object SymbolNonEmptyFilter : Predicate<String> {
    override fun test(text: String): Boolean {
        return text.isNotEmpty()
    }
}
