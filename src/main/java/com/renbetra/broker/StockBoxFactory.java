package com.renbetra.broker;

import android.content.res.AssetManager;

import com.renbetra.tools.parser.StockBox;

/**
 * Each get builds a new StockBox, so the formatting asset is read and parsed again every time.
 */
public final class StockBoxFactory implements l.a.a {
    private final ParserModule module;

    private final l.a.a<AssetManager> assetsProvider;

    public StockBoxFactory(ParserModule module, l.a.a<AssetManager> assetsProvider) {
        this.module = module;
        this.assetsProvider = assetsProvider;
    }

    @Override
    public StockBox get() {
        return provideStockBox(module, assetsProvider.get());
    }

    public static StockBoxFactory create(ParserModule module,
                                         l.a.a<AssetManager> assetsProvider) {
        return new StockBoxFactory(module, assetsProvider);
    }

    /**
     * The static form lets callers pass a ready AssetManager without creating a factory instance.
     */
    public static StockBox provideStockBox(ParserModule instance, AssetManager assets) {
        final StockBox newsRepository = instance.provideStockBox(assets);
        j.a.b.c(newsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return newsRepository;
    }
}
