/*
 * Five environment constants; their ordinals follow declaration order, starting with unknown at 0.
 */
package app.network.api

enum class AppEnvironment {
    unknown,
    local,
    test,
    fargate,
    prd
}
