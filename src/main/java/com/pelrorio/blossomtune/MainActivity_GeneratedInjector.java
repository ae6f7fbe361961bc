/*
 * Contract for injecting MainActivity's fields; ActivityC implements it.
 */
package com.pelrorio.blossomtune;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
