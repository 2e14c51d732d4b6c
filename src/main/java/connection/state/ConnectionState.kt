/*
 * Connection lifecycle states; only Connected carries a value, its connection id.
 */
package connection.state

sealed class ConnectionState {
    object Disconnected : ConnectionState()
    object Connecting : ConnectionState()
    class Connected(val connectionId: String) : ConnectionState()
    object Closed : ConnectionState()
}
