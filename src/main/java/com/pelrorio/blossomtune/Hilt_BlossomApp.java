/*
 * Gives the application its Hilt root component and injects it. The component manager holds a
 * builder lambda that passes the application in as the context module. generatedComponent returns
 * whatever the manager builds, and onCreate injects through that component before the platform's
 * own onCreate work.
 */
package com.pelrorio.blossomtune;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of BlossomApp: owns the root SingletonC component, built once on first use, and injects the
 * application from it before onCreate.
 */
public abstract class Hilt_BlossomApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injecting, so a second call to hiltInternalInject does nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerBlossomApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BlossomApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes first so injected fields are set before anything later in onCreate reads
    // them.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((BlossomApp_GeneratedInjector) generatedComponent()).injectBlossomApp(UnsafeCasts.<BlossomApp>unsafeCast(this));
    }
  }
}
