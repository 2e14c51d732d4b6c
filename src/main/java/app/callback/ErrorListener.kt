/*
 * A one-method callback interface that receives an Exception and returns a Boolean to its caller.
 */
package app.callback

interface ErrorListener {
    fun onError(error: Exception):Boolean
}
