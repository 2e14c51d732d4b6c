package connection.state

/**
 * Only Connected carries data; the other states are singleton objects.
 */
sealed class ConnectionState2 {
    object Disconnected : ConnectionState2()
    object Connecting : ConnectionState2()
    class Connected(val connectionId: String) : ConnectionState2()
    object Closed : ConnectionState2()
}
