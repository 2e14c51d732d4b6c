package app.json

/**
 * Marks a request field whose null value is sent as an explicit JSON null rather than left out.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNulls
