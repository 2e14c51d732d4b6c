package social.tsu.android.ui.post_feed.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.ui.post_feed.view_holders.TsuLivePostHolder

/**
 * The Tsu Live row (TsuLivePostHolder) above the main feed's posts and their ads, while [shown]:
 * the show plays muted while the row is on screen; its open button goes to [listener].
 */
class TsuLiveRowAdapter(
    private val application: TsuApplication,
    private val listener: TsuLivePostHolder.LiveOpenListener
) : RecyclerView.Adapter<TsuLivePostHolder>() {

    private var row: TsuLivePostHolder? = null

    var shown = false
        set(value) {
            if (field == value) return
            field = value
            if (value) notifyItemInserted(0) else notifyItemRemoved(0)
        }

    override fun getItemCount() = if (shown) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TsuLivePostHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.post_tsu_live_item, parent, false)
        return TsuLivePostHolder(application, listener, view, false, 0).also { row = it }
    }

    override fun onBindViewHolder(holder: TsuLivePostHolder, position: Int) = Unit

    override fun onViewAttachedToWindow(holder: TsuLivePostHolder) = holder.startOrResumePlayer()

    override fun onViewDetachedFromWindow(holder: TsuLivePostHolder) = holder.resetViews()

    /** Lets go of the row's player (the feed's view goes). */
    fun release() = row?.resetViews()
}
