package host

/**
 * The host of the help-us-improve screen (the first step of deleting the account): told when the
 * account is gone.
 */
interface HelpUsImproveCallback {
    fun setNextEnabled(enabled: Boolean)
}
