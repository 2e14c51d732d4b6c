/*
 * Names three modes for creating or editing a community.
 */
package social.tsu.android.ui.community

enum class CreateCommunityMode {
    CREATE,
    EDIT,
    CREATE_FROM_USER_ABOUT
}
