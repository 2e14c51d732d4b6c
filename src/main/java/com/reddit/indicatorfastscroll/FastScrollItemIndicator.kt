package com.reddit.indicatorfastscroll

/**
 * Stand-in for the indicator type of the Indicator Fast Scroll library (com.reddit:indicator-fast-scroll,
 * not served here), with the member the app calls: a text indicator (a section's letter).
 */
sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
}
