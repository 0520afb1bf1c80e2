/*
 * Each setter takes the fragment first and the dependency second and does a single field
 * assignment with no null check, so a second call keeps the later value.
 */
package com.renbetra.ui.stock.info;

import com.renbetra.chart.ChartController;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.network.client.rest.repository.BullApi;
import com.renbetra.network.client.rest.repository.OracleLevelsApi;
import com.renbetra.network.client.rest.repository.StockApi;

/**
 * Static setters that assign StockDetailFragment's dependencies straight into its fields. The
 * method names match the fields they set.
 */
public final class StockDetailFragmentInjector {



    /**
     * Stores the Preferences instance in the fragment's appCache field.
     */
    public static final void setAppCache(StockDetailFragment stockDetailFragment
            , Preferences preference) {
            stockDetailFragment.appCache = preference;
        }

    public static final void setChartManager(StockDetailFragment $this$chartManager, ChartController chartManager) {
            $this$chartManager.chartManager = chartManager;
        }

    /**
     * Stores the OracleLevelsApi in oracleServerRepository.
     */
    public static final void setOracleServerRepository(StockDetailFragment $this$oracleServerRepository, OracleLevelsApi repository) {
            $this$oracleServerRepository.oracleServerRepository = repository;
        }

    /**
     * Stores the StockApi in proxyServerRepository.
     */
    public static final void setProxyServerRepository(StockDetailFragment $this$proxyServerRepository, StockApi stockApi) {
            $this$proxyServerRepository.proxyServerRepository = stockApi;
        }

    /**
     * Assigns the BullApi to queryBasedFilterServerRepository; the fragment has no field named
     * predictionSource set here.
     */
    public static final void setPredictionSource(StockDetailFragment $this$predictionSource, BullApi queryBasedFilterServerRepository) {
            $this$predictionSource.queryBasedFilterServerRepository = queryBasedFilterServerRepository;
        }

    /**
     * Stores the TabsRepository in tabsRepository.
     */
    public static final void setTabsRepository(StockDetailFragment $this$tabsRepository, TabsRepository repositories) {
            $this$tabsRepository.tabsRepository = repositories;
        }



}
