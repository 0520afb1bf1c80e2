/*
 * Supplies a TransactionsFragment with its error-handling wrapper by writing the fragment's field
 * directly, so that field must stay accessible from this package.
 */
package com.renbetra.ui.transactions;

import androidx.annotation.NonNull;

import com.renbetra.util.AlertContextWrapper;

@SuppressWarnings("unused")
public final class TransactionsFragmentInjector {
    public TransactionsFragmentInjector() {
    }

    public static void inject(@NonNull TransactionsFragment target, @NonNull AlertContextWrapper tradeItErrorHandler) {
        target.tradeItErrorHandler = tradeItErrorHandler;
    }
}
