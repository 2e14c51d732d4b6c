/*
 * A view holder with no binding logic; it only wraps the given view.
 */
package about

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AboutEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
