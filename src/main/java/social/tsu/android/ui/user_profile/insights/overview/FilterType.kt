/*
 * The five metrics an overview filter can select.
 */
package social.tsu.android.ui.user_profile.insights.overview

enum class FilterType {
    SUPPORTERS, VIEWS, LIKES, SHARES, COMMENTS
}
