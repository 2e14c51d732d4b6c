/*
 * Takes sizes in bytes, prints them in megabytes, and prints the limit as a percentage.
 */
package app.chat

class InsufficientMemoryException(
    diskSize: Long,
    required: Long,
    limitPercents: Double,
) : Exception("Insufficient memory: needs ${required / 1e6} MB"
        + ", available ${diskSize / 1e6} MB"
        + ", max allowed: ${limitPercents * 100} %")
