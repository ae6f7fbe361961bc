/*
 * Live song search. The text field's query sits in a StateFlow, and results switches to a fresh
 * repository search each time the query changes.
 */
package com.pelrorio.blossomtune.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrorio.blossomtune.data.db.entity.SongEntity
import com.pelrorio.blossomtune.data.repository.MusicRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class SearchViewModel @Inject constructor(
    repository: MusicRepository
) : ViewModel() {
    /**
     * The query starts empty, so results start as an empty list without querying the database.
     */
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    // A blank query matches nothing.
    val results: StateFlow<List<SongEntity>> = _query
        .flatMapLatest { q -> if (q.isBlank()) flowOf(emptyList()) else repository.search(q) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * flatMapLatest cancels the search for the previous value, so only results for the latest text
     * arrive; typing "ab" and then "abc" drops the "ab" search.
     */
    fun onQueryChange(query: String) {
        _query.value = query
    }
}
