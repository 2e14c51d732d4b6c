package app.network.api

/**
 * The server environments the app can talk to; [Settings] chooses one.
 */
enum class Environment {
    unknown,
    local,
    test,
    fargate,
    prd
}
