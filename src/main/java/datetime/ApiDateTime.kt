package datetime

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The date-time as the server's API writes it: ISO-8601 without a zone, e.g. 2024-05-01T10:00:00.
 */
fun LocalDateTime.toApiString(): String = format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
