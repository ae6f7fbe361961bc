/*
 * Constructs PlayerViewModel for Dagger from a PlaybackConnection and a MusicRepository, obtaining
 * both from providers at each get() call and passing them to the constructor through newInstance.
 */
package com.pelrorio.blossomtune.ui.viewmodel;

import com.pelrorio.blossomtune.data.repository.MusicRepository;
import com.pelrorio.blossomtune.playback.PlaybackConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<PlaybackConnection> playbackProvider;

  private final Provider<MusicRepository> repositoryProvider;

  public PlayerViewModel_Factory(Provider<PlaybackConnection> playbackProvider,
      Provider<MusicRepository> repositoryProvider) {
    this.playbackProvider = playbackProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The playback connection is resolved before the repository; each call produces a new
    // PlayerViewModel, and both providers are asked again every time.
    return newInstance(playbackProvider.get(), repositoryProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<PlaybackConnection> playbackProvider,
      Provider<MusicRepository> repositoryProvider) {
    return new PlayerViewModel_Factory(playbackProvider, repositoryProvider);
  }

  public static PlayerViewModel newInstance(PlaybackConnection playback,
      MusicRepository repository) {
    return new PlayerViewModel(playback, repository);
  }
}
