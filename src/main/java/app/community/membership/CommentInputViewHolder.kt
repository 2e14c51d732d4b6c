/*
 * Wraps one emoji row; inputView and setEmoji both find the same text view id, and a layout
 * without it leaves inputView null and setEmoji doing nothing.
 */
package app.community.membership

import android.view.View
import android.widget.TextView
import social.tsu.android.R
import social.tsu.android.TsuApplication

class CommentInputViewHolder(application: TsuApplication,itemView: View):
    androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    val inputView: TextView? = itemView.findViewById(R.id.comment_default_input_textview)
    fun setEmoji(emoji: String){
        itemView.findViewById<TextView?>(R.id.comment_default_input_textview)?.text = emoji
    }
}
