/*
 * Holds one chosen answer id for one poll question; both keys stay snake_case.
 */
package social.tsu.android.network.model

data class PollUserAnswer(
    val question_id: Int,
    val answer_id: Int
)
