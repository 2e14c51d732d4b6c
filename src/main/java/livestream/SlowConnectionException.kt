package livestream

/**
 * The connection measured before going live is too slow to stream.
 */
class SlowConnectionException : Exception("The connection is too slow to go live")
