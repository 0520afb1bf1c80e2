package com.renbetra.broker;

import com.renbetra.mvp.data.db.AppDatabase;

/**
 * Delegates to AppModule.provideDatabase, which passes the Application to
 * AppDatabase.Companion.getInstance.
 */
public final class DatabaseFactory implements l.a.a {
    private final AppModule module;

    public DatabaseFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppDatabase get() {
        return provideDatabase(module);
    }

    public static DatabaseFactory create(AppModule module) {
        return new DatabaseFactory(module);
    }

    public static AppDatabase provideDatabase(AppModule instance) {
        AppDatabase database = instance.provideDatabase();
        j.a.b.c(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
