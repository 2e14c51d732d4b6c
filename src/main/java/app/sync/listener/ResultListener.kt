/*
 * Callback run with one ItemResult each time a result arrives.
 */
package app.sync.listener

import app.sync.result.ItemResult

interface ResultListener {

    fun onResultReceived(result: ItemResult)

}
