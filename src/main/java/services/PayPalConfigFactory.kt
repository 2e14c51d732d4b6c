package services

import android.net.Uri
import com.paypal.android.sdk.payments.PayPalConfiguration

/**
 * The PayPal SDK's configuration: its environment ("live", "sandbox"), the app's client id, and
 * the merchant's name and policy pages that the SDK shows.
 */
object PayPalConfigFactory {
    fun create(
        environment: String,
        clientId: String,
        merchantName: String,
        privacyPolicy: Uri,
        userAgreement: Uri
    ): PayPalConfiguration = PayPalConfiguration()
        .environment(environment)
        .clientId(clientId)
        .merchantName(merchantName)
        .merchantPrivacyPolicyUri(privacyPolicy)
        .merchantUserAgreementUri(userAgreement)
}
