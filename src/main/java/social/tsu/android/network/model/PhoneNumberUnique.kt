/*
 * Two flags reporting whether a phone number is unique or reserved.
 */
package social.tsu.android.network.model

data class PhoneNumberUnique(
    val unique: Boolean,
    val reserved: Boolean
)
