package core

import io.reactivex.Scheduler

/** The schedulers a screen works on: background (io) and the main thread (ui). */
interface AppSchedulerProvider {
    fun io(): Scheduler
    fun ui(): Scheduler
}
