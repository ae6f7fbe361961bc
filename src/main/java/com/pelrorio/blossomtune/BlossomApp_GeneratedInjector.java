/*
 * Contract for injecting dependencies into a BlossomApp instance; SingletonC implements it.
 */
package com.pelrorio.blossomtune;

public interface BlossomApp_GeneratedInjector {
  void injectBlossomApp(BlossomApp blossomApp);
}
