/*
 * Shows a header item's title in the row; bind casts the root view to TextView, so any other root
 * type throws.
 */
package app.contacts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.model.ContactHeader

class ContactHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(contactHeader: ContactHeader) {
        (itemView as TextView).text = contactHeader.title
    }
}
