/*
 * Serializable line and column pair.
 */
package lookup

import java.io.Serializable

data class Position(val line: Int, val column: Int) : Serializable {
    companion object {
        /**
         * Both fields at -1 marks an unknown position.
         */
        val NO_POSITION = Position(-1, -1)
    }
}
