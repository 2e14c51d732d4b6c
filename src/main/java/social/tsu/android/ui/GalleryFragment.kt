/*
 * Pages through the media files in a folder given by the navigation arguments, with buttons to go
 * back, share the current file or delete it. onCreate builds mediaList once, keeping only files
 * with supported extensions and sorting them. retainInstance keeps that list across configuration
 * changes. The pager adapter, the share button and the delete button all index the same list
 * through the pager's currentItem. A deletion removes the entry and rebuilds every page.
 */
package social.tsu.android.ui

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import social.tsu.android.R
import social.tsu.android.utils.extensions.padWithDisplayCutout
import social.tsu.android.utils.extensions.showImmersive
import app.ui.GalleryViewModel
import app.ui.getSupportedExtensions
import java.io.File

class GalleryFragment : Fragment() {
    /**
     * Navigation arguments; rootDirectory names the folder whose files are listed.
     */
    private val viewModel: GalleryViewModel by navArgs()
    /**
     * Shared by the pager adapter and the share and delete handlers; removing an entry here is
     * what drops it from the pager.
     */
    private lateinit var mediaList: MutableList<File>

    companion object {
        // Uppercases the file's extension before checking it against getSupportedExtensions, so
        // photo.jpg is looked up as JPG.
        private fun isMediaFile(file: File): Boolean {
            val supportedExtensions = getSupportedExtensions()
            val extension = file.extension.uppercase()
            return supportedExtensions.contains(extension)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the fragment and mediaList across configuration changes, so
        // the directory is listed once.
        retainInstance = true
        val directory = File(viewModel.rootDirectory)
        // listFiles returns null when the folder is missing or unreadable, which leaves an empty
        // list. sorted() orders the files by their abstract pathnames.
        mediaList = directory.listFiles { file ->
            isMediaFile(file)
        }?.let { it.sorted() }?.toMutableList() ?: ArrayList<File>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<ViewPager>(R.id.photo_view_pager)
        // Keeps two pages on each side of the current one alive while swiping.
        container.offscreenPageLimit = 2
        // Pages are nested fragments, so they are managed by the child fragment manager.
        container.adapter = PhotoPagerAdapter(childFragmentManager)

        // Display cutout padding is applied only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.findViewById<View>(R.id.cutout_safe_area).padWithDisplayCutout()
        }
        view.findViewById<ImageButton>(R.id.back_button).setOnClickListener {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigateUp()
        }

        view.findViewById<ImageButton>(R.id.share_button).setOnClickListener {
            // getOrNull makes the click do nothing when the list is empty or the index is out of
            // range.
            mediaList.getOrNull(container.currentItem)?.let { mediaFile ->
                // Create a sharing intent
                val sharingIntent = Intent()
                // Infer media type from file extension
                val mediaType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mediaFile.extension)
                // Get URI from our FileProvider implementation
                val uri = FileProvider.getUriForFile(
                   view.context,
                   "social.tsu.android.provider",
                   mediaFile
                )
                // Create the appropriate sharing intent according to mediaType
                with(sharingIntent) {
                    putExtra(Intent.EXTRA_STREAM, uri)
                    setType(mediaType)
                    action = Intent.ACTION_SEND
                    // Grants the receiving app read access to the content URI, which it could not
                    // otherwise open.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }

                // Launch the intent letting the user choose which app to share with
                val intent = Intent.createChooser(sharingIntent, getString(R.string.share_hint))
                startActivity(intent)
            }
        }

        // Deletion goes through a confirmation dialog; only the positive button touches the file
        // and the list.
        view.findViewById<ImageButton>(R.id.delete_button).setOnClickListener {
            val alertDialog = AlertDialog.Builder(view.context, android.R.style.Theme_Material_Dialog)
                    .setTitle(getString(R.string.delete_title))
                    .setMessage(getString(R.string.delete_dialog))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes) { _, _ ->
                        mediaList.getOrNull(container.currentItem)?.let {  mediaFile ->
                            //Delete the file
                            mediaFile.delete()
                            //Let the media scanner pick up the deletion
                            MediaScannerConnection.scanFile(view.context, arrayOf(mediaFile.absolutePath), null, null)
                            //Manually remove the item from memory
                            mediaList.removeAt(container.currentItem)
                            // Together with POSITION_NONE, this makes the pager drop its pages and
                            // rebuild them from the shortened list.
                            container.adapter?.notifyDataSetChanged()
                            // Once the last file is gone there is nothing to page through, so the
                            // screen is popped.
                            if(mediaList.isEmpty()) {
                                //no more files to show. exit
                                fragmentManager?.popBackStack()
                            }
                        }
                    }
                    .setNegativeButton(android.R.string.no, null)
                    .create()
                // The dialog is shown through the showImmersive extension instead of a plain
                // show().
                alertDialog.showImmersive()
        }
    }

    /**
     * Reads mediaList from the enclosing fragment directly, so the count and the items follow
     * every removal.
     */
    inner class PhotoPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return mediaList.size
        }

        /**
         * Creates a fresh PhotoFragment for the file at the index the pager asks for.
         */
        override fun getItem(index: Int): Fragment = PhotoFragment.newInstance(mediaList[index])

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged recreate all
            // pages. For example, after deleting index 1 of 3, the old index 2 is rebuilt as index
            // 1 instead of the deleted page staying in place.
            return POSITION_NONE
        }
    }
}
