/*
 * Three states: in progress, completed successfully, or failed.
 */
package social.tsu.android.data.local.models

enum class Status {
    RUNNING,
    SUCCESS,
    ERROR,
}
