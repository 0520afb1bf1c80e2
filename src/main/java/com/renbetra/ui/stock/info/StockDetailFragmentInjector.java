package com.renbetra.ui.stock.info;

import com.renbetra.chart.ChartController;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.network.client.rest.repository.BullApi;
import com.renbetra.network.client.rest.repository.OracleLevelsApi;
import com.renbetra.network.client.rest.repository.StockApi;

/**
 * Static setters that assign StockDetailFragment's dependencies straight into its fields. The
 * method names don't match the fields they set.
 */
public final class StockDetailFragmentInjector {



    /**
     * Sets appCache.
     */
    public static final void setAccountManager(StockDetailFragment mockDetailFragment
            , Preferences preference) {
            mockDetailFragment.appCache = preference;
        }

    /**
     * Sets chartManager.
     */
    public static final void setQuoteManager(StockDetailFragment $this$quoteManager, ChartController chartManager) {
            $this$quoteManager.chartManager = chartManager;
        }

    /**
     * Sets oracleServerRepository.
     */
    public static final void setChartSource(StockDetailFragment $this$chartSource, OracleLevelsApi repository) {
            $this$chartSource.oracleServerRepository = repository;
        }

    /**
     * Sets proxyServerRepository.
     */
    public static final void setNewsSource(StockDetailFragment $this$newsSource, StockApi stockApi) {
            $this$newsSource.proxyServerRepository = stockApi;
        }

    public static final void setPredictionSource(StockDetailFragment $this$predictionSource, BullApi queryBasedFilterServerRepository) {
            $this$predictionSource.queryBasedFilterServerRepository = queryBasedFilterServerRepository;
        }

    /**
     * Sets tabsRepository.
     */
    public static final void setOrderManager(StockDetailFragment $this$orderManager, TabsRepository repositories) {
            $this$orderManager.tabsRepository = repositories;
        }



}
