package app.model

/**
 * A phone contact as ContactRepository reads it: contact id, photo uri, display name, normalized
 * number, and whether the user picked it.
 */
data class Contact(
    val id: String,
    val thumbnail: String,
    val name: String,
    val number: String,
    var isSelected: Boolean = false
)
