/*
 * Gives a BuySellFragment its quote client and alert wrapper by writing mTradeItClient and
 * mTradeItError directly. The two setters are independent, so they may run in any order.
 */
package com.renbetra.mvp.ui.chart.buysell;

import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;
import com.renbetra.util.AlertContextWrapper;

public final class BuySellFragmentInjector {
  public static void injectTradeItClient(BuySellFragment instance, QuoteRemoteSourceImpl tradeItClient) {
    instance.mTradeItClient = tradeItClient;
  }

  public static void injectTradeItError(BuySellFragment instance, AlertContextWrapper tradeItError) {
    instance.mTradeItError = tradeItError;
  }
}
