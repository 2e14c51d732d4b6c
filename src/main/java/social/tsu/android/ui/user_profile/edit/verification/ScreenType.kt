package social.tsu.android.ui.user_profile.edit.verification

/**
 * Types of verification screens.
 */
enum class ScreenType {
    PHONE,
    EMAIL,
    CODE,
    UNDEFINED
}
