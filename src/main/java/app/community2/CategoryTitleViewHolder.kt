/*
 * Inflates the member_category_title layout into a holder whose setTitle writes a string resource
 * into the TextView found by ViewIds.categoryTitle. The view is inflated without being attached,
 * because RecyclerView adds it to the parent itself.
 */
package app.community2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.feed.nav.ViewIds
import social.tsu.android.R

class CategoryTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setTitle(@StringRes title: Int) {
        with(itemView) {
            findViewById<TextView>(ViewIds.categoryTitle).setText(title)
        }
    }

    companion object {
        fun create(parent: ViewGroup): CategoryTitleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.member_category_title, parent, false)
            return CategoryTitleViewHolder(view)
        }
    }
}
