/*
 * Shows a swipeable gallery of image URLs passed in as navigation arguments and reports each page
 * selected by the user back to the screen it was opened from. The pager adapter creates one
 * GalleryImageView per position the first time that position is needed, caches it and asks Coil to
 * load the URL into it only while the view has no image. onViewCreated gives the pager its adapter
 * before the start index, links the page indicator to the pager, and shows the indicator only when
 * there is more than one image. The close button disables itself and navigates up.
 */
package social.tsu.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.ImageGalleryFragmentArgs
import coil.Coil
import coil.request.ImageRequest
import com.rd.PageIndicatorView
import dagger.android.support.DaggerFragment
import gallery.GalleryImageView
import java.util.HashMap
import social.tsu.android.R
import social.tsu.android.ui.view.CustomViewPager
import social.tsu.android.utils.extensions.show

class ImageGalleryFragment : DaggerFragment() {

    private val args by navArgs<ImageGalleryFragmentArgs>()

    private lateinit var closeButton: ImageView
    private lateinit var imagesIndicator: PageIndicatorView
    private lateinit var imagesViewPager: CustomViewPager

    private val pagerAdapter = object : PagerAdapter() {
        // Maps a page position to its view; an entry is added on first instantiation and never
        // removed, so returning to a page reuses the same view.
        private val views = HashMap<Int, ImageView>()

        fun viewAt(position: Int) = views[position]

        override fun isViewFromObject(view: View, itemObject: Any): Boolean = (view == itemObject)
        override fun getCount() = args.imageList.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = viewAt(position)
            // On a cache hit the view is already a child of the container, so it is neither
            // created nor added again.
            if (view == null) {
                view = GalleryImageView(container.context)
                container.addView(view)
                views[position] = view
            }

            // A load is enqueued only while no image has been set on the view, so revisiting a
            // loaded page does not fetch it again.
            if (view.drawable == null) {
                val url = args.imageList[position]
                val engine = Coil.imageLoader(view.context)
                val request = ImageRequest.Builder(view.context)
                        .data(url)
                        .target(view)
                        .apply {
                            crossfade(false)
                        }.build()
                engine.enqueue(request)
            }

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {}

        // Reports every item as changed, so the pager re-instantiates pages when the data set
        // changes; the cache then hands back the same views.
        override fun getItemPosition(`object`: Any) = POSITION_NONE
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Hand the selected page back to the previous screen
            findNavController().previousBackStackEntry?.apply {
                // The previous screen reads this key from its own savedStateHandle; with no
                // previous entry nothing is stored.
                savedStateHandle.set("RESULT_LAST_IMAGE_POSITION", position)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_image_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeButton = view.findViewById(R.id.btn_close)
        imagesIndicator = view.findViewById(R.id.gallery_images_indicator)
        imagesViewPager = view.findViewById(R.id.images_view_pager)

        imagesViewPager.apply {
            addOnPageChangeListener(pageChangeListener)
            adapter = pagerAdapter
            // Set after the adapter, because ViewPager ignores a current item while it has no
            // adapter.
            currentItem = args.currentImageIdx
        }

        imagesIndicator.setViewPager(imagesViewPager)

        closeButton.setOnClickListener { onCloseClicked(it) }

        if (args.imageList.size > 1) {
            imagesIndicator.show()
        }
    }

    private fun onCloseClicked(view: View) {
        // Disabling first stops a quick second tap from navigating up twice.
        closeButton.isEnabled = false
        findNavController().navigateUp()
    }
}
