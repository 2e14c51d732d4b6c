package app.config

/**
 * Build-time values of the app's integrations. EPSILON_SITE_ID is a placeholder: no Epsilon site
 * is registered for this build (as the code's other "YOUR_..." ids).
 */
object AppConfig {
    const val EPSILON_SITE_ID = "0"
}
