/*
 * Wraps the given TradeItApi in a new QuoteRemoteSourceImpl on every call. It keeps no state.
 */
package com.renbetra.injection.provider;

import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;
import com.renbetra.api.TradeItApi;

public final class ServiceClientModule {
  public final QuoteRemoteSourceImpl provideServiceClient(TradeItApi tradeItApi) {
    return new QuoteRemoteSourceImpl(tradeItApi);
  }
}
