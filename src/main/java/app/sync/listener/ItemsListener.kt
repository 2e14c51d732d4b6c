/*
 * Callback that gets a batch of loaded items as one mutable list.
 */
package app.sync.listener

import app.sync.item.Item

interface ItemsListener {

    fun onItemsLoaded(items: MutableList<Item>)

}
