/*
 * Registers LibraryViewModel with Hilt's ViewModel maps: KeyModule adds its class key to the key
 * set, and BindsModule maps the same key to the LibraryViewModel instance as a ViewModel.
 */
package com.pelrorio.blossomtune.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LibraryViewModel_HiltModules {
  private LibraryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(LibraryViewModel.class)
    public static boolean provide() {
      // The true value carries no data; only the presence of the key matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(LibraryViewModel.class)
    public abstract ViewModel binds(LibraryViewModel vm);
  }
}
