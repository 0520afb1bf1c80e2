/*
 * Supplies a NewsletterCache through AppModule.provideFormatter, which constructs a new one on
 * each call, so each get() returns a separate instance. A null result is rejected with Dagger's
 * NullPointerException message.
 */
package com.renbetra.broker;

import com.renbetra.provider.NewsletterCache;

public final class FormatterFactory implements javax.inject.Provider {
    private final AppModule module;

    public FormatterFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public NewsletterCache get() {
        return provideFormatter(module);
    }

    public static FormatterFactory create(AppModule module) {
        return new FormatterFactory(module);
    }

    public static NewsletterCache provideFormatter(AppModule instance) {
        NewsletterCache formatProvider = instance.provideFormatter();
        dagger.internal.Preconditions.checkNotNull(formatProvider, "Cannot return null from a non-@Nullable @Provides method");
        return formatProvider;
    }
}
