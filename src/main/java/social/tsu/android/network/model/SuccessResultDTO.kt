/*
 * Holds a single Boolean success flag and nothing else.
 */
package social.tsu.android.network.model

data class SuccessResultDTO(val success: Boolean)
