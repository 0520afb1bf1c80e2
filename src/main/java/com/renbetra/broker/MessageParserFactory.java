/*
 * Supplies a MessageParser built around a StockBox. get() takes a StockBox from its provider, and
 * ParserModule.provideMessageParser wraps it in a new MessageParser. A null result fails with
 * Dagger's NullPointerException message.
 */
package com.renbetra.broker;

import com.renbetra.tools.parser.MessageParser;
import com.renbetra.tools.parser.StockBox;

public final class MessageParserFactory implements javax.inject.Provider {
    private final ParserModule module;

    /**
     * If this is a StockBoxFactory, each get() here re-reads and re-parses the formatting asset
     * before the parser is built.
     */
    private final javax.inject.Provider<StockBox> stockBoxProvider;

    public MessageParserFactory(ParserModule module, javax.inject.Provider<StockBox> stockBoxProvider) {
        this.module = module;
        this.stockBoxProvider = stockBoxProvider;
    }

    @Override
    public MessageParser get() {
        return provideMessageParser(module, stockBoxProvider.get());
    }

    public static MessageParserFactory create(ParserModule module,
                                              javax.inject.Provider<StockBox> stockBoxProvider) {
        return new MessageParserFactory(module, stockBoxProvider);
    }

    public static MessageParser provideMessageParser(ParserModule instance, StockBox stockBox) {
        final MessageParser newsRepository = instance.provideMessageParser(stockBox);
        dagger.internal.Preconditions.checkNotNull(newsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return newsRepository;

    }
}
