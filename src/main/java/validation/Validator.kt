/*
 * A single Boolean check, implemented by the validators in this package.
 */
package validation

interface Validator<T> {
    fun isValid(value: T): Boolean
}
