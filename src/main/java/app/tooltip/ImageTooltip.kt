/*
 * Shows a single tooltip with text and an optional circular image loaded by Glide. The constructor
 * inflates tooltip_image, binds the text and image, and builds the balloon through
 * ImageBalloonFactory, so showAt can be called right after construction.
 */
package app.tooltip

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.skydoves.balloon.Balloon
import social.tsu.android.R

class ImageTooltip(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val tooltipText: String,
    private val imageUrl: String
) {

    private val balloon: Balloon

    init {
        val popupView = inflateLayout(context)
        bindViews(popupView)
        balloon = ImageBalloonFactory().createBalloon(context, lifecycleOwner, popupView)
    }

    private fun inflateLayout(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.tooltip_image, null, false)
    }

    private fun bindViews(view: View) {
        view.findViewById<TextView>(R.id.tooltipText)?.text = tooltipText
        // With an empty imageUrl, no load starts and the image view keeps what the layout gives
        // it.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(view.context).load(Uri.parse(imageUrl)).circleCrop().into(view.findViewById<ImageView>(R.id.tooltipImage))
        }
    }

    fun showAt(anchor: View?, alignment: TooltipAlignment) {
        // A null anchor makes showAt do nothing.
        anchor?.let {
            when(alignment) {
                TooltipAlignment.TOP -> balloon.showAlignTop(it)
                TooltipAlignment.BOTTOM -> balloon.showAlignBottom(it)
            }
        }
    }
}
