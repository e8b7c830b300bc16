package tech.britebex.ecnet.scroll

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled near its end. Pages are counted from 0 (the
 * first page the screen loads itself), so the first call passes 1. After a call it waits until the
 * list grows before it asks again, so each page is asked for once.
 */
abstract class EndlessRecyclerViewScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    // Rows left below the last visible one when the next page is asked for
    private val threshold = 5
    private var page = 0
    private var itemsBefore = 0
    private var waiting = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        // A shorter list means a new query replaced the old one: count pages from the start again.
        if (total < itemsBefore) {
            resetState()
        }
        if (waiting) {
            if (total <= itemsBefore) return
            waiting = false
            itemsBefore = total
        }
        if (layoutManager.findLastVisibleItemPosition() + threshold >= total) {
            page++
            waiting = true
            onLoadMore(page, total, recyclerView)
        }
    }

    fun resetState() {
        page = 0
        itemsBefore = 0
        waiting = true
    }
}
