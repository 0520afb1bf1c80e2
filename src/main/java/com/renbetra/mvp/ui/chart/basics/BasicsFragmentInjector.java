/*
 * Sets the StockApi on a BasicsFragment by writing its proxyServerRepository field directly.
 */
package com.renbetra.mvp.ui.chart.basics;

import com.renbetra.network.client.rest.repository.StockApi;

public final class BasicsFragmentInjector {
  public static void injectProxyServerRepository(BasicsFragment instance, StockApi proxyServerRepository) {
    instance.proxyServerRepository = proxyServerRepository;
  }
}
