/*
 * A lambda that always returns false, usable as a never-enabled check.
 */
package app.navigation

internal val NeverEnabledCheck = { false }
