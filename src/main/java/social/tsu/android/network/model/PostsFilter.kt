/*
 * Five post metrics used as filters; each key capitalized gives its display label.
 */
package social.tsu.android.network.model

enum class PostsFilter(
    val key: String,
) {
    LIKES("likes"),
    VIEWS("views"),
    COMMENTS("comments"),
    SHARES("shares"),
    SUPPORTS("supports"),
}
