/*
 * Declares one call that fetches a Boolean through a ResponseCallback.
 */
package app.displaycase

abstract class ToggleActionService : BaseService() {
    abstract fun fetch(callback: ResponseCallback<Boolean>)
}
