/*
 * Lists the Earning 101 topics and opens the detail walkthrough for whichever item is tapped. The
 * value the adapter passes to the click listener is put under the "position" key, and the detail
 * screen uses it as its starting step.
 */
package social.tsu.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import app.ui.EarningOverviewAdapter

class Earning101OverviewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.earing_101_overview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvOverview)?.layoutManager = LinearLayoutManager(activity)
        val adapter = EarningOverviewAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvOverview).adapter = adapter
        // The listener sends the adapter-supplied value as "position"; for example, a value of 1
        // opens the detail screen on its second page.
        adapter.itemClickListener = {
            findNavController().navigate(R.id.earning101DetailFragment, bundleOf("position" to it))
        }
    }
}
