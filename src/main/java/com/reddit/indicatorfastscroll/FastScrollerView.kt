package com.reddit.indicatorfastscroll

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for the Indicator Fast Scroll library's view (com.reddit:indicator-fast-scroll, not
 * served here), with the member the app calls: a column of the list's indicators (each distinct
 * non-empty text once, in list order), rebuilt when the adapter's data changes; tapping one
 * scrolls the list to the first item carrying it.
 */
class FastScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var recyclerView: RecyclerView? = null
    private var getItemIndicator: ((Int) -> FastScrollItemIndicator?)? = null
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateIndicators()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updateIndicators()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateIndicators()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateIndicators()
    }

    init {
        orientation = VERTICAL
    }

    fun setupWithRecyclerView(
        recyclerView: RecyclerView,
        getItemIndicator: (Int) -> FastScrollItemIndicator?
    ) {
        this.recyclerView?.adapter?.unregisterAdapterDataObserver(observer)
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        recyclerView.adapter?.registerAdapterDataObserver(observer)
        updateIndicators()
    }

    /** The indicators shown, top to bottom, with the position of the first item of each. */
    fun indicatorPositions(): List<Pair<String, Int>> {
        val adapter = recyclerView?.adapter ?: return emptyList()
        val indicator = getItemIndicator ?: return emptyList()
        val found = LinkedHashMap<String, Int>()
        for (position in 0 until adapter.itemCount) {
            val text = (indicator(position) as? FastScrollItemIndicator.Text)?.text ?: continue
            if (text.isNotEmpty() && !found.containsKey(text)) found[text] = position
        }
        return found.map { it.key to it.value }
    }

    private fun updateIndicators() {
        removeAllViews()
        indicatorPositions().forEach { (text, position) ->
            addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                setOnClickListener { scrollTo(position) }
            })
        }
    }

    private fun scrollTo(position: Int) {
        val list = recyclerView ?: return
        (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            ?: list.scrollToPosition(position)
    }
}
