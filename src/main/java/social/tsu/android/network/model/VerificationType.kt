package social.tsu.android.network.model

/**
 * Which account property a verification code confirms.
 */
enum class VerificationType {
    PHONE,
    EMAIL
}
