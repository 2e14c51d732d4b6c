package social.tsu.android.ui

/** Default supplier for the disabled flag. */
object DisabledFlagSupplier : () -> Boolean {
    /**
     * Always false, so callers reading this flag never see it set.
     */
    override fun invoke(): Boolean {
        return false
    }
}
