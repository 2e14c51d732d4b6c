package social.tsu.android.network.model

import java.util.Locale

// Helpers providing API values and display labels for filters
fun PostsFilter.getLabel(): String = this.key.capitalize(Locale.US)

/**
 * The API takes the singular form, e.g. LIKES has key "likes" but sends "like". The exhaustive
 * when forces a branch for any new constant.
 */
fun PostsFilter.getApiValue(): String =
    when (this) {
        PostsFilter.LIKES -> "like"
        PostsFilter.VIEWS -> "view"
        PostsFilter.COMMENTS -> "comment"
        PostsFilter.SHARES -> "share"
        PostsFilter.SUPPORTS -> "support"
    }
