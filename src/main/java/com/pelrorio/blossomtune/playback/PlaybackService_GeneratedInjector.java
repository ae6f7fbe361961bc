/*
 * Declares the single entry point for injecting dependencies into a PlaybackService.
 */
package com.pelrorio.blossomtune.playback;

public interface PlaybackService_GeneratedInjector {
  void injectPlaybackService(PlaybackService playbackService);
}
