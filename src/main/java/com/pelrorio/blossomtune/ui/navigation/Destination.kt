/*
 * Defines the app's top-level screens as enum entries, each pairing a route string with a label
 * resource and with filled and outlined icons for the selected and unselected states. The
 * companion derives the bottom-bar list by filtering on showInBottomBar. It also maps a route
 * string back to its entry by exact match, so routes must stay unique across entries, or the first
 * declared match wins.
 */
package com.pelrorio.blossomtune.ui.navigation

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.LibraryMusic
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.ui.graphics.vector.ImageVector

import com.pelrorio.blossomtune.R

/**
 * Top-level destinations.
 *
 * Only destinations with [showInBottomBar] set appear in the bottom bar.
 */
enum class Destination(
    val route: String,
    @StringRes val labelRes: Int,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val showInBottomBar: Boolean,
) {
    /**
     * Declared first, so it leads the bottom bar and is the entry fromRoute returns for any
     * unmatched route.
     */
    Home(
        route = "home",
        labelRes = R.string.nav_home,
        selectedIcon = Icons.Filled.Home,
        unselectedIcon = Icons.Outlined.Home,
        showInBottomBar = true,
    ),
    Search(
        route = "search",
        labelRes = R.string.nav_search,
        selectedIcon = Icons.Filled.Search,
        unselectedIcon = Icons.Outlined.Search,
        showInBottomBar = true,
    ),
    Library(
        route = "library",
        labelRes = R.string.nav_library,
        selectedIcon = Icons.Filled.LibraryMusic,
        unselectedIcon = Icons.Outlined.LibraryMusic,
        showInBottomBar = true,
    ),
    /**
     * This is the only entry with showInBottomBar set to false, so it is left out of
     * bottomBarDestinations.
     */
    Stats(
        route = "stats",
        labelRes = R.string.nav_stats,
        selectedIcon = Icons.Filled.BarChart,
        unselectedIcon = Icons.Outlined.BarChart,
        showInBottomBar = false,
    ),
    Settings(
        route = "settings",
        labelRes = R.string.nav_settings,
        selectedIcon = Icons.Filled.Settings,
        unselectedIcon = Icons.Outlined.Settings,
        showInBottomBar = true,
    );

    companion object {
        /**
         * Builds a new list on every read, in declaration order: Home, Search, Library, Settings.
         * Stats is skipped because its flag is false.
         */
        val bottomBarDestinations: List<Destination> get() = entries.filter { it.showInBottomBar }

        // Unknown or null routes fall back to Home.
        fun fromRoute(route: String?): Destination =
            entries.firstOrNull { it.route == route } ?: Home
    }
}
