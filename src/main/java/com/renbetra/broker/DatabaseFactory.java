/*
 * Supplies the AppDatabase through AppModule.provideDatabase, which gets it from
 * AppDatabase.Companion.getInstance using the Application. get() and the static provideDatabase
 * share that path and reject a null with Dagger's NullPointerException message.
 */
package com.renbetra.broker;

import com.renbetra.mvp.data.db.AppDatabase;

public final class DatabaseFactory implements javax.inject.Provider {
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
        dagger.internal.Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
