/*
 * Wraps a Boolean-returning function as the fallback navigate-up hook, returning whatever the
 * function reports.
 */
package app.ui

import app.navigation.TopLevelConfig

class BooleanSupplierAdapter(
    private val predicate: kotlin.jvm.functions.Function0<Boolean>
) : TopLevelConfig.FallbackNavigateUp {

    override fun onNavigateUp(): Boolean {
        return predicate.invoke()
    }
}
