/*
 * Holds one CreateMessagePayload in its message property, nesting the payload one level down.
 */
package social.tsu.android.network.model

data class CreateMessageDTO(
    val message: CreateMessagePayload
)
