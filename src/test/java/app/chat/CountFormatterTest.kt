/*
 * Checks that CountFormatter leaves small counts whole, shortens them with k, M and B, and rounds
 * a value up into the next unit.
 */
package app.chat

import org.junit.Assert.assertEquals
import org.junit.Test

class CountFormatterTest {
    @Test
    fun countsAreShortenedAtEachThreshold() {
        assertEquals("999", CountFormatter.format(999))
        assertEquals("1k", CountFormatter.format(1_000))
        assertEquals("1.5M", CountFormatter.format(1_500_000))
        assertEquals("1B", CountFormatter.format(999_950_000))
    }
}
