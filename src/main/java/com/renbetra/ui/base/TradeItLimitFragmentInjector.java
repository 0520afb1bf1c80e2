/*
 * Assigns the API call throttle to a BaseTradeItLimitFragment's limit processor field.
 */
package com.renbetra.ui.base;

import com.renbetra.auth.ApiCallThrottle;

public final class TradeItLimitFragmentInjector {
   public static final void injectDependency(BaseTradeItLimitFragment fragment, ApiCallThrottle limitProcessor) {
      fragment.mTradeItLimitProcessor = limitProcessor;
   }
}
