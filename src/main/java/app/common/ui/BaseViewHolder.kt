/*
 * Base type for list view holders whose binding takes an untyped item.
 */
package app.common.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun <T> bind(item: T)
}
