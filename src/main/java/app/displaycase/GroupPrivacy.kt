package app.displaycase

/**
 * Privacy options of a group, with the value used by the server
 */
enum class GroupPrivacy(val serverValue: String) {

    /**
     * serverValue is the exact string the server expects, so keep it unchanged.
     */
    OPEN("open"),

    RESTRICTED("restricted"),

    EXCLUSIVE("exclusive")

}
