/*
 * Supplies two RxJava schedulers so callers can choose between them.
 */
package app.feed.nav

interface DualFlowProvider {

    val primaryFlow: io.reactivex.Scheduler

    val secondaryFlow: io.reactivex.Scheduler
}
