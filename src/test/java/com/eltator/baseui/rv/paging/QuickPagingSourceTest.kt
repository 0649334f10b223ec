/*
 * Calls QuickPagingSource.load directly with refresh and append params. The loader serves a map
 * from page number to items plus a has-more flag, throws for page 3 and returns null for any other
 * missing page. The state callback's strings record each load's progress, and the tests check them
 * against the exact sequence.
 */
package com.eltator.baseui.rv.paging

import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickPagingSourceTest {
    private val states = mutableListOf<String>()
    private val pages = mapOf(1 to (listOf("a", "b") to true), 2 to (emptyList<String>() to false))

    /**
     * The second lambda gets the page number; a null result ends as a failed page, just as a
     * thrown exception does.
     */
    private val source = QuickPagingSource<String>({ states += it.toString() }) { page, _ ->
        if (page == 3) throw IllegalStateException("offline") else pages[page]
    }

    private fun load(key: Int?) = runBlocking {
        // A null key becomes a Refresh, which the source starts at page 1; any other key becomes
        // an Append of that page.
        source.load(if (key == null) PagingSource.LoadParams.Refresh(null, 10, false) else PagingSource.LoadParams.Append(key, 10, false))
    }

    @Test
    fun pagesFromOneReportTheirStateAndTheNextKeyWhileThereIsMore() {
        val first = load(null) as PagingSource.LoadResult.Page
        assertEquals(listOf("a", "b"), first.data)
        assertEquals(2, first.nextKey)
        val last = load(2) as PagingSource.LoadResult.Page
        assertEquals(null, last.nextKey)
        assertEquals(listOf("Loading-page:1", "Loaded-page:1", "Loading-page:2", "Empty-page:2"), states)
    }

    @Test
    fun aFailedOrMissingPageIsAnErrorOfThatPage() {
        val failed = load(3) as PagingSource.LoadResult.Error
        assertTrue(failed.throwable is QuickPagingException)
        assertTrue(load(4) is PagingSource.LoadResult.Error)
        assertEquals(listOf("Loading-page:3", "Failed-page:3", "Loading-page:4", "Failed-page:4"), states)
    }
}
