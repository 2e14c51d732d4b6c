/*
 * Abstract service that subclasses complete by handling submitted query strings and applied filter
 * strings.
 */
package app.displaycase

abstract class TextActionService : BaseService() {
    abstract fun submitQuery(query: String)
    abstract fun applyFilter(filter: String)
}
