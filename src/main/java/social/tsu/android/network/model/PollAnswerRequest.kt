/*
 * Poll submission body; with no @Json annotation, the property name user_answers is the JSON key.
 */
package social.tsu.android.network.model

data class PollAnswerRequest(val user_answers: List<PollUserAnswersCollection>)
