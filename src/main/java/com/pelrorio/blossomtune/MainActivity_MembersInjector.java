/*
 * Fills MainActivity's repository field from a MusicRepository provider. injectMembers asks the
 * provider on each call and passes the result to the static injectRepository.
 */
package com.pelrorio.blossomtune;

import com.pelrorio.blossomtune.data.repository.MusicRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MusicRepository> repositoryProvider;

  public MainActivity_MembersInjector(Provider<MusicRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MusicRepository> repositoryProvider) {
    return new MainActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MainActivity instance, MusicRepository repository) {
    // Direct field write, so the repository field must be reachable from this package, and it is
    // set after the activity exists rather than through a constructor.
    instance.repository = repository;
  }
}
