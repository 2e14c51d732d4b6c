package app.feed.nav

/**
 * Implementers supply two separate event streams through one interface.
 */
interface DualFlowProvider {

    val primaryFlow: reactive.EventStream

    val secondaryFlow: reactive.EventStream
}
