package com.renbetra.ui.search.symbol

import k.a.p.f_2

/**
 * Lets only non-empty text reach lookupSymbol in SearchSymbolActivity.
 */
internal object SymbolNonEmptyFilter : f_2<String> {
    override fun a(text: String): Boolean {
        return text.isNotEmpty()
    }
}
