/*
 * Contract for setting the dependencies of a TransactionsFragment passed to inject.
 */
package com.renbetra.di.transactions;

import com.renbetra.ui.transactions.TransactionsFragment;

public interface TransactionsInjector {
    void inject(TransactionsFragment fragment);
}
