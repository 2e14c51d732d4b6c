package core

import android.content.Context

/**
 * The notification helper that the friends screen's view model makes with the application; the
 * view model calls nothing else on it.
 */
class NotificationHelper(context: Context)
