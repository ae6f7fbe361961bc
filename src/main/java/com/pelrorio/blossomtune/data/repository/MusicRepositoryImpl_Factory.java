/*
 * Builds MusicRepositoryImpl instances for Dagger: the four providers are stored at construction,
 * and each get() resolves all of them and passes the results to newInstance, which calls the
 * constructor. create and the public constructor yield the same factory.
 */
package com.pelrorio.blossomtune.data.repository;

import com.pelrorio.blossomtune.data.db.dao.PlayHistoryDao;
import com.pelrorio.blossomtune.data.db.dao.PlaylistDao;
import com.pelrorio.blossomtune.data.db.dao.SongDao;
import com.pelrorio.blossomtune.data.local.MediaStoreScanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicRepositoryImpl_Factory implements Factory<MusicRepositoryImpl> {
  /**
   * Providers are held instead of their values, so dependencies are resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<SongDao> songDaoProvider;

  private final Provider<PlaylistDao> playlistDaoProvider;

  private final Provider<PlayHistoryDao> playHistoryDaoProvider;

  private final Provider<MediaStoreScanner> scannerProvider;

  public MusicRepositoryImpl_Factory(Provider<SongDao> songDaoProvider,
      Provider<PlaylistDao> playlistDaoProvider, Provider<PlayHistoryDao> playHistoryDaoProvider,
      Provider<MediaStoreScanner> scannerProvider) {
    this.songDaoProvider = songDaoProvider;
    this.playlistDaoProvider = playlistDaoProvider;
    this.playHistoryDaoProvider = playHistoryDaoProvider;
    this.scannerProvider = scannerProvider;
  }

  @Override
  public MusicRepositoryImpl get() {
    // Arguments resolve left to right: song DAO, playlist DAO, history DAO, then scanner; if one
    // provider throws, the later ones are never asked.
    return newInstance(songDaoProvider.get(), playlistDaoProvider.get(), playHistoryDaoProvider.get(), scannerProvider.get());
  }

  public static MusicRepositoryImpl_Factory create(Provider<SongDao> songDaoProvider,
      Provider<PlaylistDao> playlistDaoProvider, Provider<PlayHistoryDao> playHistoryDaoProvider,
      Provider<MediaStoreScanner> scannerProvider) {
    return new MusicRepositoryImpl_Factory(songDaoProvider, playlistDaoProvider, playHistoryDaoProvider, scannerProvider);
  }

  public static MusicRepositoryImpl newInstance(SongDao songDao, PlaylistDao playlistDao,
      PlayHistoryDao playHistoryDao, MediaStoreScanner scanner) {
    // newInstance does no null checks and passes its arguments straight to the constructor.
    return new MusicRepositoryImpl(songDao, playlistDao, playHistoryDao, scanner);
  }
}
