package about

/**
 * A single instance, matched by equality in the adapter as view type 6.
 */
object AboutUserDividerItem : AboutItem
