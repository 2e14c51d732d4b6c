package app.json

/**
 * Reads the hashtags and user mentions out of a post's text. Holds the members its callers use.
 */
object PrivacyMapper {

    private val hashtagPattern = Regex("#(\\w+)")

    private val mentionPattern = Regex("@([A-Za-z0-9_.]+)")

    /**
     * The hashtags of the text, without their #, in the order they appear.
     */
    fun extractHashtags(text: String): List<String> =
        hashtagPattern.findAll(text).map { it.groupValues[1] }.toList()

    /**
     * The mentioned usernames of the text, without their @, in the order they appear.
     */
    fun extractMentions(text: String): List<String> =
        mentionPattern.findAll(text).map { it.groupValues[1] }.toList()

    /**
     * The username as it is checked: Unicode-decomposed, with its combining marks (accents)
     * removed, so "josé" reads as "jose".
     */
    fun normalize(value: String?): String? =
        value?.let { java.text.Normalizer.normalize(it, java.text.Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "") }

    /**
     * The analytics name of a post's privacy: 0 public, 1 friends, 2 exclusive (for supporters:
     * the feeds blur it for others).
     */
    fun privacyToType(privacy: Int): String = when (privacy) {
        0 -> "public"
        1 -> "friends"
        2 -> "exclusive"
        else -> "unknown"
    }

    fun mapPrivacy(privacy: Int): String = privacyToType(privacy)

    /**
     * A username as the chat service accepts it for a user id: lower case, with every character
     * other than a-z, 0-9, "@", "_" and "-" replaced by "_" (so "Ann.Lee" becomes "ann_lee").
     */
    fun mapUsername(username: String): String =
        username.lowercase().replace(Regex("[^a-z0-9@_-]"), "_")
}
