/*
 * Shows one row per emoji taken from an EmojiReactions instance, each inflated from the
 * default-input layout; tapping a row passes that row's text to the CommentInputListener.
 */
package app.community.membership

import android.view.ViewGroup
import app.di.factory.EmojiReactions
import social.tsu.android.R
import social.tsu.android.TsuApplication

class CommentInputAdapter(private val application: TsuApplication,private val delegate: CommentInputListener): androidx.recyclerview.widget.RecyclerView.Adapter<CommentInputViewHolder>() {

    private val emojis = EmojiReactions()
  
    override fun onBindViewHolder(holder: CommentInputViewHolder, position: Int) {
        // Position indexes straight into EmojiReactions, so getItemCount must stay tied to
        // emojis.count.
        holder.setEmoji(emojis.getEmoji(position))
        holder.inputView?.setOnClickListener{
            // The text is read at tap time, so it is whatever emoji the last bind wrote into the
            // view.
            delegate.onTextInserted(holder.inputView?.text.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CommentInputViewHolder {
        val v = android.view.LayoutInflater.from(parent.context).inflate(R.layout.comment_default_input_layout, parent, false)
        return CommentInputViewHolder(application, v)
    }

    override fun getItemCount(): Int {
        return emojis.count
    }
}
