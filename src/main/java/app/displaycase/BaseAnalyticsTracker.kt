/*
 * Abstract BaseService whose subclasses must implement logEvent with category, action, label and
 * value.
 */
package app.displaycase

abstract class BaseAnalyticsTracker : BaseService() {
    abstract fun logEvent(category: String, action: String, label: String, value: Int)
}
