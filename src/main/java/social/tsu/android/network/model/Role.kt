/*
 * Lists the roles, with string giving each constant's lowercase name.
 */
package social.tsu.android.network.model

enum class Role {
    OWNER,
    ADMIN,
    MEMBER,
    NONE;

    /**
     * The when is exhaustive, so a new constant fails to compile until it has an entry here.
     */
    val string: String get() = when(this) {
        OWNER -> "owner"
        ADMIN -> "admin"
        MEMBER -> "member"
        NONE -> "none"
    }
}
