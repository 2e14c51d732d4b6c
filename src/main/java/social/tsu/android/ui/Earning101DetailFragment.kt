/*
 * Shows a three-page walkthrough in which a step counter picks the page, and the counter starts
 * from the navigation argument position. updateContent reads step and fills the header image, the
 * two titles and the list adapter for that page. The Next button moves step forward. The
 * back-press callback moves it back, or leaves the screen when it is already at 0. Page 2 hides
 * the detail title, detail text and Next button, and updateContent shows them again at the start
 * of every call, so stepping back from page 2 brings them back.
 */
package social.tsu.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import app.ui.Earning101DetailFragmentArgs
import app.ui.EarningDetailAdapter

class Earning101DetailFragment : Fragment() {

    /**
     * Navigation arguments, read lazily from the fragment's arguments bundle; only position is
     * used here.
     */
    val viewModel by navArgs<Earning101DetailFragmentArgs>()
    /**
     * Current page, seeded from position in onViewCreated; it is reset each time the view is
     * recreated.
     */
    var step: Int = 0
    /**
     * Assigned in onViewCreated before the first updateContent call, which relies on it being
     * initialised.
     */
    private lateinit var adapter: EarningDetailAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.earing_101_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        step = viewModel.position
        view.findViewById<RecyclerView>(R.id.rvDetail)?.layoutManager = LinearLayoutManager(activity)
        adapter = EarningDetailAdapter(activity)
        view.findViewById<RecyclerView>(R.id.rvDetail)?.adapter = adapter
        updateContent()
        view.findViewById<MaterialButton>(R.id.btnNext).setOnClickListener {
            onNextClicked()
        }

        // The callback is tied to viewLifecycleOwner, so it goes away with the view. Because it is
        // created enabled, it takes every back press while the view exists. For example, a back
        // press on step 2 goes to step 1 instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (step != 0) {
                    step -= 1
                    updateContent()
                    // Posting delays the scroll until the new page's content has been laid out, so
                    // the scroll reaches the real top.
                    this@Earning101DetailFragment.view?.findViewById<NestedScrollView>(R.id.scrollContent)?.post {
                        this@Earning101DetailFragment.view?.findViewById<NestedScrollView>(R.id.scrollContent)?.fullScroll(View.FOCUS_UP)
                    }
                } else {
                    // The callback consumes the back press, so on the first page the fragment has
                    // to pop itself explicitly.
                    findNavController().popBackStack()
                }
            }
        })
    }

    private fun onNextClicked() {
        // Advances one page; for example, step 1 becomes 2, which renders the redeem page and
        // hides Next.
        if (step in 0..2) {
            step += 1
            updateContent()
        }
    }

    // Scrolls the content back to the top once the pending layout has run
    private fun scrollToTop() {
        view?.findViewById<NestedScrollView>(R.id.scrollContent)?.post {
            view?.findViewById<NestedScrollView>(R.id.scrollContent)?.fullScroll(View.FOCUS_UP)
        }
    }

    private fun updateContent() {
        // These views are shown again first because page 2 hides them; without this, going back
        // from 2 to 1 would leave them hidden.
        view?.findViewById<TextView>(R.id.tvDetailTitle)?.show()
        view?.findViewById<TextView>(R.id.tvDetail)?.show()
        view?.findViewById<MaterialButton>(R.id.btnNext)?.show()
        when (step) {
            0 -> {
               requireView().findViewById<ImageView>(R.id.imgHeader).setImageResource(R.drawable.ic_tip_success)
               requireView().findViewById<TextView>(R.id.tvTitle).text = activity?.getString(R.string.make_money)
               requireView().findViewById<TextView>(R.id.tvDetailTitle).text = activity?.getString(R.string.tip_success)
                // The adapter receives the page's header array and body array from resources as
                // two separate lists.
                adapter.updateItems(
                    resources.getStringArray(R.array.array_make_money_header).toList(),
                    resources.getStringArray(R.array.array_make_money).toList()
                )
            }
            1 -> {
                requireView().findViewById<ImageView>(R.id.imgHeader).setImageResource(R.drawable.ic_make_money_cropped)
                requireView().findViewById<TextView>(R.id.tvTitle).text = activity?.getString(R.string.tip_success)
                requireView().findViewById<TextView>(R.id.tvDetailTitle).text = activity?.getString(R.string.redeem_earing)
                scrollToTop()
                adapter.updateItems(
                    resources.getStringArray(R.array.array_tip_success_header).toList(),
                    resources.getStringArray(R.array.array_tip_success).toList()
                )
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.imgHeader).setImageResource(R.drawable.ic_redeem_earing)
                requireView().findViewById<TextView>(R.id.tvTitle).text = activity?.getString(R.string.redeem_earing)
                view?.findViewById<TextView>(R.id.tvDetailTitle)?.hide()
                scrollToTop()
                view?.findViewById<TextView>(R.id.tvDetail)?.hide()
                view?.findViewById<MaterialButton>(R.id.btnNext)?.hide()
                adapter.updateItems(
                    resources.getStringArray(R.array.array_redeem_header).toList(),
                    resources.getStringArray(R.array.array_redeem).toList()
                )
            }
        }
        // Page 0 keeps its scroll position; every later page is scrolled back to the top after it
        // is rebuilt.
        if (step != 0) {
            scrollToTop()
        }
    }
}
