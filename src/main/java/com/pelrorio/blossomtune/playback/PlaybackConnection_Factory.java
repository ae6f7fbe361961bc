/*
 * Creates PlaybackConnection objects for Dagger from a Context and a MusicRepository, each fetched
 * from its own provider when get() runs. newInstance holds the constructor call so it can also be
 * used without providers.
 */
package com.pelrorio.blossomtune.playback;

import android.content.Context;

import com.pelrorio.blossomtune.data.repository.MusicRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackConnection_Factory implements Factory<PlaybackConnection> {
  private final Provider<Context> contextProvider;

  private final Provider<MusicRepository> repositoryProvider;

  public PlaybackConnection_Factory(Provider<Context> contextProvider,
      Provider<MusicRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlaybackConnection get() {
    // Each get() asks both providers again and builds a new PlaybackConnection; any reuse of one
    // instance has to come from the binding's scope, not from this factory.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static PlaybackConnection_Factory create(Provider<Context> contextProvider,
      Provider<MusicRepository> repositoryProvider) {
    return new PlaybackConnection_Factory(contextProvider, repositoryProvider);
  }

  public static PlaybackConnection newInstance(Context context, MusicRepository repository) {
    return new PlaybackConnection(context, repository);
  }
}
