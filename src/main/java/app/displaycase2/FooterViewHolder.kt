/*
 * Holds the list footer row, inflating its layout against the parent without attaching it and
 * binding no data.
 */
package app.displaycase2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R

class FooterViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.display_case_item_footer, parent, false))
