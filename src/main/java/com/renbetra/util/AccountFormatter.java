/*
 * Builds two account display strings: a short label joining the account name with the tail of the
 * account number, and a "buying power" line. Both use String.format with Locale.ENGLISH. Both
 * arguments to maskAccountNumber must be non-null, since each one's length() is read without a
 * check.
 */
package com.renbetra.util;

import android.content.Context;

import com.renbetra.R;

import it.trade.android.sdk.model.TradeItBalanceParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;

import java.util.Arrays;
import java.util.Locale;

public final class AccountFormatter {
    public static final AccountFormatter INSTANCE = new AccountFormatter();

    private AccountFormatter() {
    }

    public final String maskAccountNumber(String accountName, String accountNumber) {
        // Only numbers longer than 6 characters are cut, and they keep their last 5 characters:
        // "123456789" becomes "56789", while "123456" stays whole.
        if (accountNumber.length() > 0 && accountNumber.length() > 6) {
            accountNumber = accountNumber.substring(accountNumber.length() - 5, accountNumber.length());
        }
        String masked;
        // Names under 10 characters join with a space, so "Cash" gives "Cash 56789". Longer names
        // keep their first 10 characters and join with "***", so "Individual Brokerage" gives
        // "Individual***56789".
        if (accountName.length() < 10) {
            masked = String.format(Locale.ENGLISH, "%s %s", Arrays.copyOf(new Object[]{accountName, accountNumber}, 2));
        } else {
            String accountPrefix = accountName.substring(0, 10);
            masked = String.format(Locale.ENGLISH, "%s***%s", Arrays.copyOf(new Object[]{accountPrefix, accountNumber}, 2));
        }
        return masked;
    }

    public final String formatBuyingPower(Context context, TradeItLinkedBrokerAccountParcelable account) {
        // The not-available text is the result when there is no balance, and it is also passed to
        // the currency formatter as its fallback.
        String string = context.getString(R.string.not_available);
        if (account.getBalance() != null) {
            CurrencyFormatter.Companion formatter = CurrencyFormatter.formatter;
            String accountBaseCurrency = account.getAccountBaseCurrency();
            TradeItBalanceParcelable balance = account.getBalance();
            string = formatter.formatCurrency(accountBaseCurrency, balance != null ? balance.getBuyingPower() : null, string);
        }
        // The result reads "<buying power label> : <amount or not-available text>".
        return String.format(Locale.ENGLISH, "%s : %s", Arrays.copyOf(new Object[]{context.getString(R.string.buying_power), string}, 2));
    }
}
