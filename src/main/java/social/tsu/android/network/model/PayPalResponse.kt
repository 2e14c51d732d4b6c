/*
 * Reports a user's PayPal verification flag, payer id and user id.
 */
package social.tsu.android.network.model

data class PayPalResponse(
  val is_paypal_verified: Boolean,
  val payer_id: String,
  val user_id: Int
)
