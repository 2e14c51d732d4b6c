/*
 * Millisecond TimeUnit shared inside this module as the default time unit.
 */
package app.feed.ui

import java.util.concurrent.TimeUnit

internal val defaultTimeUnit = TimeUnit.MILLISECONDS
