/*
 * Displays one image file in a bare ImageView. newInstance stores the file's absolute path in the
 * arguments, and onViewCreated rebuilds the File and loads it with Coil, showing a placeholder
 * drawable.
 */
package social.tsu.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.load
import social.tsu.android.R
import java.io.File

class PhotoFragment : Fragment() {
    companion object {
        fun newInstance(image: File) = PhotoFragment().apply {
            // Add extra data to fragment
            arguments = Bundle().apply { putString("file_name", image.absolutePath) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ImageView {
        return ImageView(context)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load selected picture
        val args = arguments?: return
        // When no path is stored, pictureFile is null and the load is still issued with the
        // placeholder set.
        val pictureFile = args.getString("file_name")?.let { File(it) }
        (view as ImageView).load(pictureFile) {
            placeholder(R.drawable.ic_photo)
        }
    }
}
