/*
 * Single shared ValueProvider that always returns true; the private constructor forces use of
 * getInstance.
 */
package app.resource

class SingletonTrueProvider private constructor() : ValueProvider<Boolean> {
    override fun get(): Boolean {
        return true
    }

    companion object {
        private val instance = SingletonTrueProvider()

        fun getInstance(): SingletonTrueProvider {
            return instance
        }
    }
}
