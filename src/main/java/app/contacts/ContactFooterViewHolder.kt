/*
 * Shows a footer item's title in the row; bind casts the root view to TextView, so any other root
 * type throws.
 */
package app.contacts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.model.ContactFooter

class ContactFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(contactFooter: ContactFooter) {
        (itemView as TextView).text = contactFooter.title
    }
}
