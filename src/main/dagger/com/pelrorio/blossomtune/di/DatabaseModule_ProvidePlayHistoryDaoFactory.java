/*
 * Supplies a PlayHistoryDao to Dagger: each get() pulls a BlossomDatabase from its provider and
 * passes it to DatabaseModule.INSTANCE.providePlayHistoryDao.
 */
package com.pelrorio.blossomtune.di;

import com.pelrorio.blossomtune.data.db.BlossomDatabase;
import com.pelrorio.blossomtune.data.db.dao.PlayHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePlayHistoryDaoFactory implements Factory<PlayHistoryDao> {
  private final Provider<BlossomDatabase> dbProvider;

  public DatabaseModule_ProvidePlayHistoryDaoFactory(Provider<BlossomDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PlayHistoryDao get() {
    // The provider decides whether the same database comes back each time; this factory adds no
    // caching.
    return providePlayHistoryDao(dbProvider.get());
  }

  public static DatabaseModule_ProvidePlayHistoryDaoFactory create(
      Provider<BlossomDatabase> dbProvider) {
    return new DatabaseModule_ProvidePlayHistoryDaoFactory(dbProvider);
  }

  public static PlayHistoryDao providePlayHistoryDao(BlossomDatabase db) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing DAO fails
    // here instead of at its caller.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePlayHistoryDao(db));
  }
}
