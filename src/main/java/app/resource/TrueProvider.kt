/*
 * ValueProvider whose get always returns true; each instance is separate.
 */
package app.resource

class TrueProvider : ValueProvider<Boolean> {
    override fun get(): Boolean {
        return true
    }
}
