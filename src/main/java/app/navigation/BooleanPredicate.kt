/*
 * Adapts a Boolean lambda to the FallbackNavigateUp callback; each call re-evaluates it.
 */
package app.navigation

class BooleanPredicate(private val predicate: () -> Boolean) : TopLevelConfig.FallbackNavigateUp {
    override fun onNavigateUp(): Boolean = predicate()
}
