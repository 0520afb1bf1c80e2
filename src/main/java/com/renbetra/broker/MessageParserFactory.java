package com.renbetra.broker;

import com.renbetra.tools.parser.MessageParser;
import com.renbetra.tools.parser.StockBox;

/**
 * Builds a new MessageParser on each get, from whatever StockBox stockBoxProvider returns at that
 * moment.
 */
public final class MessageParserFactory implements l.a.a {
    private final ParserModule module;

    private final l.a.a<StockBox> stockBoxProvider;

    public MessageParserFactory(ParserModule module, l.a.a<StockBox> stockBoxProvider) {
        this.module = module;
        this.stockBoxProvider = stockBoxProvider;
    }

    @Override
    public MessageParser get() {
        return provideMessageParser(module, stockBoxProvider.get());
    }

    public static MessageParserFactory create(ParserModule module,
                                              l.a.a<StockBox> stockBoxProvider) {
        return new MessageParserFactory(module, stockBoxProvider);
    }

    /**
     * The static form lets callers pass a ready StockBox without creating a factory instance.
     */
    public static MessageParser provideMessageParser(ParserModule instance, StockBox stockBox) {
        final MessageParser newsRepository = instance.provideMessageParser(stockBox);
        j.a.b.c(newsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return newsRepository;

    }
}
