package about

/**
 * The tags row, bound by AboutTagsViewHolder: one chip per comma-separated tag.
 */
data class AboutTagsItem(
    val tags: String
) : AboutItem
