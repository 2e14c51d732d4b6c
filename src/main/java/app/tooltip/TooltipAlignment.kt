package app.tooltip

/**
 * Both tooltip classes map TOP to j0 and BOTTOM to h0.
 */
enum class TooltipAlignment { TOP, BOTTOM }
