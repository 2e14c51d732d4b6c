package app.tooltip

/**
 * Both tooltip classes map TOP to showAlignTop and BOTTOM to showAlignBottom.
 */
enum class TooltipAlignment { TOP, BOTTOM }
