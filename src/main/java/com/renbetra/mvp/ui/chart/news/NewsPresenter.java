/*
 * Base class for news presenters. Subclasses fetch news after a given id and report whether stored
 * items are stale. A static companion exposes a shared cache timeout of 30 seconds.
 */
package com.renbetra.mvp.ui.chart.news;

import java.util.concurrent.TimeUnit;

import com.renbetra.mvp.base.BasePresenter;
import com.renbetra.mvp.data.db.NewsItemDb;

public abstract class NewsPresenter<V extends NewsView> extends BasePresenter<V> {
    public static final NewsPresenterCompanion companion;
    private static final long cacheTimeoutMillis;

    public static final class NewsPresenterCompanion {
        private NewsPresenterCompanion() {
        }

        /**
         * Reads the static field that the static initializer sets once, so every caller gets
         * 30000.
         */
        public final long getCacheTimeoutMillis() {
            return cacheTimeoutMillis;
        }
    }

    static {
        NewsPresenterCompanion newsPresenterCompanion = new NewsPresenterCompanion();
        companion = newsPresenterCompanion;
        // Converting 30 seconds to milliseconds gives 30000.
        cacheTimeoutMillis = TimeUnit.SECONDS.toMillis(30L);
    }

    public abstract void fetchNews(int lastSttNewsId);

    public abstract boolean clearDbIfStale(NewsItemDb latestNewsItem);
}
