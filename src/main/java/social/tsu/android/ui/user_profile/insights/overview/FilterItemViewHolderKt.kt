/*
 * Four gaps between five filter cards, used together to size each card.
 */
package social.tsu.android.ui.user_profile.insights.overview

const val NUMBER_OF_MARGINS = 4
const val NUMBER_OF_FILTERS = 5
