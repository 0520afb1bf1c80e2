/*
 * Supplies a StockBox by passing the AssetManager from its provider to
 * ParserModule.provideStockBox. A null result is rejected with Dagger's NullPointerException
 * message.
 */
package com.renbetra.broker;

import android.content.res.AssetManager;

import com.renbetra.tools.parser.StockBox;

public final class StockBoxFactory implements javax.inject.Provider {
    private final ParserModule module;

    private final javax.inject.Provider<AssetManager> assetsProvider;

    public StockBoxFactory(ParserModule module, javax.inject.Provider<AssetManager> assetsProvider) {
        this.module = module;
        this.assetsProvider = assetsProvider;
    }

    @Override
    public StockBox get() {
        // Each call re-opens and re-parses message_formatting/generic.json, so a missing or
        // malformed asset throws here, on get(), rather than when the factory is built.
        return provideStockBox(module, assetsProvider.get());
    }

    public static StockBoxFactory create(ParserModule module,
                                         javax.inject.Provider<AssetManager> assetsProvider) {
        return new StockBoxFactory(module, assetsProvider);
    }

    public static StockBox provideStockBox(ParserModule instance, AssetManager assets) {
        final StockBox newsRepository = instance.provideStockBox(assets);
        dagger.internal.Preconditions.checkNotNull(newsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return newsRepository;
    }
}
