/*
 * Makes a piece of text clickable and underlined, and on a tap hands its symbol, minus the first
 * character, to a ResultCallback.
 */
package com.renbetra.di

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class SymbolClickSpan : ClickableSpan {
    private var symbol: String = ""

    private var symbolClickHandler: ResultCallback

    constructor(symbolClickHandler: ResultCallback, symbol: String) {
        this.symbolClickHandler = symbolClickHandler
        this.symbol = symbol
    }

    override fun onClick(view: View) {
        // Pass the symbol on without its leading prefix character
        symbolClickHandler.onResult(symbol.substring(1, symbol.length))
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // Underlining is forced on after the superclass has applied its default link styling.
        textPaint.isUnderlineText = true
    }
}
