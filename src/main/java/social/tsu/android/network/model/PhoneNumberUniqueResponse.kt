/*
 * Wraps the phone number check result under a top-level "data" field.
 */
package social.tsu.android.network.model

data class PhoneNumberUniqueResponse(
    val data: PhoneNumberUnique
)
