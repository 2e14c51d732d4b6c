/*
 * Abstract subclass of BaseService that adds no members of its own.
 */
package app.displaycase

abstract class BaseListAdapter : BaseService()
