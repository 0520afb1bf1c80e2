/*
 * Base class for per-symbol news presenters. Subclasses implement refresh, and a static companion
 * reports a 30-second cache timeout of 30000 milliseconds.
 */
package com.renbetra.mvp.ui.chart.news.newssymbol;

import java.util.concurrent.TimeUnit;

import com.renbetra.mvp.base.BasePresenter;

public abstract class NewsForSymbolPresenter<V extends NewsForSymbolView> extends BasePresenter<V> {
    public static final NewsForSymbolPresenterCompanion companion;
    private static final long cacheTimeoutMillis;

    public static final class NewsForSymbolPresenterCompanion {
        private NewsForSymbolPresenterCompanion() {
        }

        /**
         * Returns the static value fixed once in the static initializer, the same for all callers.
         */
        public final long getCacheTimeoutMillis() {
            return cacheTimeoutMillis;
        }
    }

    static {
        NewsForSymbolPresenterCompanion newsForSymbolPresenterCompanion = new NewsForSymbolPresenterCompanion();
        companion = newsForSymbolPresenterCompanion;
        cacheTimeoutMillis = TimeUnit.SECONDS.toMillis(30L);
    }

    public abstract void refresh();
}
