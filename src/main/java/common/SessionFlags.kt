package common

/**
 * Flags of the current app session. [isEnabled]: an automatic log in with the saved credentials
 * was started in this session.
 */
object SessionFlags {

    @Volatile
    private var enabled = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isEnabled(): Boolean = enabled
}
