/*
 * Shows the search screen: the query and its matching songs come as flows from SearchViewModel and
 * are collected as Compose state, and each edit in the text field goes back to the view model
 * through onQueryChange. A three-way choice below the field shows a prompt, a no-results message
 * or the result list. Tapping a row hands the whole result list and that row's index to
 * PlayerViewModel, then calls the navigation callback.
 */
package com.pelrorio.blossomtune.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelrorio.blossomtune.R
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.ui.components.EmptyState
import com.pelrorio.blossomtune.ui.components.SongListItem
import com.pelrorio.blossomtune.ui.theme.BlossomColors
import com.pelrorio.blossomtune.ui.viewmodel.LibraryViewModel
import com.pelrorio.blossomtune.ui.viewmodel.PlayerViewModel
import com.pelrorio.blossomtune.ui.viewmodel.SearchViewModel

/**
 * Each view model defaults to the Hilt-provided instance, so a caller can pass its own in place of
 * the default.
 */
@Composable
fun SearchScreen(
    onOpenNowPlaying: () -> Unit,
    modifier: Modifier = Modifier,
    searchViewModel: SearchViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
    libraryViewModel: LibraryViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes the
    // screen.
    val query by searchViewModel.query.collectAsStateWithLifecycle()
    val results by searchViewModel.results.collectAsStateWithLifecycle()
    libraryViewModel.songs.collectAsStateWithLifecycle()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(BlossomColors.background)
    ) {
        // The field shows the query from the view model rather than local state, so typed text
        // appears only once the view model emits the new query.
        OutlinedTextField(
            value = query,
            onValueChange = searchViewModel::onQueryChange,
            placeholder = { Text(stringResource(R.string.search_hint)) },
            leadingIcon = {
                Icon(Icons.Default.Search, contentDescription = stringResource(R.string.nav_search))
            },
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = BlossomColors.text,
                unfocusedTextColor = BlossomColors.text,
                focusedContainerColor = BlossomColors.surface,
                unfocusedContainerColor = BlossomColors.surface,
                cursorColor = BlossomColors.primary,
                focusedBorderColor = BlossomColors.primary,
                unfocusedBorderColor = BlossomColors.border,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
        )

        // Branch order matters: the blank check comes first, so a query of only spaces, such as "
        // ", shows the search prompt even when results is not empty.
        when {
            query.isBlank() -> EmptyState(
                title = stringResource(R.string.search_empty_title),
                subtitle = stringResource(R.string.search_empty_subtitle),
            )

            // Reached only for a non-blank query, so an empty list here means no song matched.
            results.isEmpty() -> EmptyState(
                title = stringResource(R.string.search_no_result_title),
                subtitle = stringResource(R.string.search_no_result_subtitle),
            )

            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 24.dp),
            ) {
                // Keying rows by song id keeps each row's state with its song when the results
                // change; ids must be unique in the list, since the lazy list rejects duplicate
                // keys.
                items(results.size, key = { index -> results[index].id }) { index ->
                    SearchResultItem(
                        results = results,
                        index = index,
                        playerViewModel = playerViewModel,
                        onOpenNowPlaying = onOpenNowPlaying,
                    )
                }
            }
        }
    }
}

/** A result row: plays the results from this one and opens Now Playing. */
@Composable
private fun SearchResultItem(
    results: List<SongEntity>,
    index: Int,
    playerViewModel: PlayerViewModel,
    onOpenNowPlaying: () -> Unit,
) {
    // The queue call runs before onOpenNowPlaying, so playback has already been requested when
    // navigation happens. Tapping the third of five results passes index 2 along with all five
    // songs.
    SongListItem(
        song = results[index],
        onClick = {
            playerViewModel.playQueue(results, index)
            onOpenNowPlaying()
        },
    )
}
