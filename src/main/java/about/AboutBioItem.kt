package about

/**
 * The bio row, bound by AboutBioViewHolder; a null bio shows no text.
 */
data class AboutBioItem(
    val bio: String?
) : AboutItem
