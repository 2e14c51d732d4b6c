package social.tsu.android.data.local.entity

import social.tsu.android.network.model.PostsFilter

/** The value the insights API takes for this filter: its key. */
val PostsFilter.apiValue: String
    get() = key
