/*
 * Chooses each adapter position's span size from index patterns that repeat every 18 positions.
 */
package grid.decor

import social.tsu.android.ui.recyclerview.SpannedGridLayoutManager

import span.SpanSize

class SpanGridConfig : SpannedGridLayoutManager.SpanSizeLookup() {
    init {
        spanSizeProvider = {
            when {
                // Index 9 gives 1 and becomes 2x2; index 18 gives 0 and stays 1x1.
                it % 9 == 0 && it / 9 % 2 == 1 -> SpanSize(2, 2)
                (it - 2) % 18 == 0 -> SpanSize(2, 2)
                (it - 1) % 18 == 0 -> SpanSize(1, 1, flexibleWidth = true)
                else -> SpanSize(1, 1)
            }
        }
    }
}
