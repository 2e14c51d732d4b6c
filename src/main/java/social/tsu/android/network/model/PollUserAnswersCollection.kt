/*
 * Nests each answer under a "user_answer" key inside the submitted list.
 */
package social.tsu.android.network.model

data class PollUserAnswersCollection(
    val user_answer: PollUserAnswer
)
