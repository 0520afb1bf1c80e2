/*
 * Turns "$SYMBOL" tokens in a text into clickable spans. findSymbolRanges scans the text once and
 * collects [start, end) pairs, then highlight attaches a SymbolClickSpan to each range and passes
 * the matching substring to the click handler.
 */
package com.renbetra.di;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public final class SymbolHighlighter {
    public static final SymbolHighlighter instance;

    static {
        instance = new SymbolHighlighter();
    }

    private SymbolHighlighter() {
    }

    // Collects the [start, end) ranges of "$SYMBOL" tokens in the text.
    private final List<Pair<Integer, Integer>> findSymbolRanges(String text) {
        List ranges = new ArrayList();
        Integer start = null;
        int i = 0;
        int index = 0;
        while (i < text.length()) {
            char ch = text.charAt(i);
            int next = index + 1;
            // A token starts at a '$' that is directly followed by a letter, and the range
            // includes the '$'. A new '$' start while a token is still open replaces the open
            // start without recording it.
            if (ch == '$' && next < text.length() && Character.isLetter(text.charAt(next))) {
                start = Integer.valueOf(index);
            } else if (!Character.isLetter(ch) && !Character.isDigit(ch) && start != null) {
                Integer end = Integer.valueOf(index);
                ranges.add(new Pair(start, end));
                start = null;
            }
            i++;
            index = next;
        }
        // A token that runs to the end of the text is closed at text.length(), so "$TSLA" gives
        // (0, 5).
        if (start != null) {
            Integer end = Integer.valueOf(text.length());
            ranges.add(new Pair(start, end));
        }
        return ranges;
    }

    public final Spannable highlight(String text, ResultCallback symbolClickHandler) {
        Iterable ranges = findSymbolRanges(text);
        Spannable spannableString = new SpannableString(text);
        Iterator iterator = ranges.iterator();
        while (iterator.hasNext()) {
            Pair range = (Pair) iterator.next();
            int start = ((Number) range.getFirst()).intValue();
            int end = ((Number) range.getSecond()).intValue();
            // The symbol given to the span includes the leading '$', for example "$AAPL".
            String symbol = text.substring(start, end);
            spannableString.setSpan(new SymbolClickSpan(symbolClickHandler, symbol), start, end, 33);
        }
        return spannableString;
    }
}
