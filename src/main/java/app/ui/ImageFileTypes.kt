/*
 * Holds one uppercase extension, and the getter hands out that same shared array.
 */
package app.ui

private val supportedExtensions = arrayOf("JPG")

fun getSupportedExtensions(): Array<String> {
    return supportedExtensions
}
