package app.chat

/** [OneShot.getContentIfNotHandled] read as a property; null when there is no event. */
val <T> OneShot<T>?.contentIfNotHandled: T?
    get() = this?.getContentIfNotHandled()
