package ui

/**
 * The host of the other-reason screen (deleting the account with a reason of one's own): told
 * when the account is gone.
 */
interface OtherReasonListener {
    fun setSubmitEnabled(enabled: Boolean)
}
