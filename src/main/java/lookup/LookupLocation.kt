/*
 * Identifies a place in source by file path and line-column position.
 */
package lookup

interface LookupLocation {
    val filePath: String

    val position: Position
}
