package profileedit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The language suggestions of the languages editor: the [languages] that contain the typed text
 * and are not yet in [selected], one row each; a tap passes the language to [onClick].
 * Nothing shows until the first [filter].
 */
class SuggestionAdapter(
    private val languages: List<String>,
    private val selected: List<String>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    private var query: String? = null
    private var items: List<String> = emptyList()

    fun filter(text: String) {
        query = text
        refresh()
    }

    /** Applies the last filter again, after the selection changed. */
    fun refresh() {
        val text = query
        items = if (text == null) emptyList() else languages.distinct().filter { it.contains(text) && it !in selected }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SuggestionViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val language = items[position]
        holder.text.text = language
        holder.text.setOnClickListener { onClick(language) }
    }

    class SuggestionViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
