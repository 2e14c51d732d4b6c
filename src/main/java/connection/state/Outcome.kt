/*
 * Represents an idle, cancelled, successful or failed result; success and failure each carry a
 * nullable Payload.
 */
package connection.state

import payload.Payload

sealed class Outcome {
    object Idle : Outcome()
    object Cancelled : Outcome()
    class Success(val payload: Payload?) : Outcome()
    class Failure(val payload: Payload?) : Outcome()
}
