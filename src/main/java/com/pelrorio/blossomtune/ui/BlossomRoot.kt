/*
 * Builds the app's top-level layout: a Scaffold whose bottom bar stacks a mini-player over a tab
 * bar, and whose content is a NavHost of the five tab screens plus a Now Playing route. The back
 * stack drives both the tab highlight and whether the bottom bar shows. Playback state from
 * PlayerViewModel decides whether the mini-player appears. One lambda that opens Now Playing is
 * shared by the mini-player and three of the screens.
 */
package com.pelrorio.blossomtune.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.pelrorio.blossomtune.ui.components.NowPlayingBar
import com.pelrorio.blossomtune.ui.navigation.Destination
import com.pelrorio.blossomtune.ui.screens.HomeScreen
import com.pelrorio.blossomtune.ui.screens.LibraryScreen
import com.pelrorio.blossomtune.ui.screens.NowPlayingScreen
import com.pelrorio.blossomtune.ui.screens.SearchScreen
import com.pelrorio.blossomtune.ui.screens.SettingsScreen
import com.pelrorio.blossomtune.ui.screens.StatsScreen
import com.pelrorio.blossomtune.ui.theme.BlossomColors
import com.pelrorio.blossomtune.ui.viewmodel.PlayerViewModel

/**
 * This route sits outside Destination. The same constant is used to register the route, to
 * navigate to it and to test whether the bottom bar is hidden, so all three stay in step.
 */
private const val ROUTE_NOW_PLAYING = "now_playing"

/**
 * Root scaffold: bottom nav + persistent mini-player above it, swapping the
 * screen content with the nav graph. The whole bottom bar is hidden on the
 * Now Playing screen.
 */
@Composable
fun BlossomRoot(playerViewModel: PlayerViewModel = hiltViewModel()) {
    val navController = rememberNavController()
    // Gives state that changes on every navigation, so the route below is read again after each
    // push or pop. It is null until the NavHost has composed its first entry.
    val backStack by navController.currentBackStackEntryAsState()
    val currentRoute = backStack?.destination?.route
    // Resolved from the current back-stack entry, so the highlighted tab follows back presses and
    // deep navigation, not just taps; Home before the first entry is composed.
    val current = Destination.fromRoute(currentRoute)
    // Collects only while the lifecycle is at least STARTED, so a backgrounded UI does not keep
    // pulling playback updates.
    val playback by playerViewModel.state.collectAsStateWithLifecycle()
    val onNowPlaying = currentRoute == ROUTE_NOW_PLAYING
    // Navigates without single-top or popUpTo options, so Now Playing is pushed onto whichever tab
    // is current. Back then returns to that tab.
    val openNowPlaying: () -> Unit = { navController.navigate(ROUTE_NOW_PLAYING) }

    Scaffold(
        bottomBar = {
            if (!onNowPlaying) {
                // The mini-player comes first in the Column, so it sits directly above the tab bar
                // rather than over the screen content.
                Column {
                    // The lambdas return the full height, so the bar slides from below its own
                    // slot and back down out of it. It is shown only while a song is loaded.
                    AnimatedVisibility(
                        visible = playback.currentSong != null,
                        enter = slideInVertically { it },
                        exit = slideOutVertically { it },
                    ) {
                        NowPlayingBar(
                            playback = playback,
                            onTogglePlayPause = playerViewModel::togglePlayPause,
                            onNext = playerViewModel::next,
                            onClick = openNowPlaying,
                        )
                    }
                    NavigationBar(
                        containerColor = BlossomColors.surface,
                        tonalElevation = 0.dp,
                    ) {
                        // The order of bottomBarDestinations sets the left-to-right tab order.
                        Destination.bottomBarDestinations.forEach { dest ->
                            val selected = dest == current
                            NavigationBarItem(
                                selected = selected,
                                onClick = {
                                    navController.navigate(dest.route) {
                                        // Clears everything above the start destination and saves
                                        // the popped state. Going Home → Library → Stats leaves a
                                        // stack of Home, Stats, and Library's scroll and sub-state
                                        // are kept for later.
                                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                        // Tapping the tab that is already open does not stack a
                                        // second copy of it.
                                        launchSingleTop = true
                                        // Brings back the state saved by popUpTo when a tab is
                                        // revisited, instead of building the screen fresh.
                                        restoreState = true
                                    }
                                },
                                icon = {
                                    Icon(
                                        if (selected) dest.selectedIcon else dest.unselectedIcon,
                                        contentDescription = stringResource(dest.labelRes),
                                    )
                                },
                                label = { Text(stringResource(dest.labelRes), style = MaterialTheme.typography.labelSmall) },
                                colors = NavigationBarItemDefaults.colors(
                                    selectedIconColor = BlossomColors.primary,
                                    selectedTextColor = BlossomColors.primary,
                                    unselectedIconColor = BlossomColors.muted,
                                    unselectedTextColor = BlossomColors.muted,
                                    indicatorColor = BlossomColors.primary.copy(alpha = 0.15f),
                                ),
                            )
                        }
                    }
                }
            }
        },
        containerColor = BlossomColors.background,
    ) { inner ->
        NavHost(
            navController = navController,
            startDestination = Destination.Home.route,
            modifier = Modifier.padding(inner),
            builder = {
                composable(Destination.Home.route) {
                    HomeScreen(onOpenNowPlaying = openNowPlaying)
                }
                composable(Destination.Search.route) {
                    SearchScreen(onOpenNowPlaying = openNowPlaying)
                }
                composable(Destination.Library.route) {
                    LibraryScreen(onOpenNowPlaying = openNowPlaying)
                }
                composable(Destination.Stats.route) {
                    // Stats and Settings get no Now Playing callback. From them, Now Playing can
                    // be reached only through the mini-player.
                    StatsScreen()
                }
                composable(Destination.Settings.route) {
                    SettingsScreen()
                }
                composable(ROUTE_NOW_PLAYING) {
                    // The screen gets the controller itself rather than a callback, so any leaving
                    // of Now Playing is handled inside that screen.
                    NowPlayingScreen(navController = navController)
                }
            }
        )
    }
}
