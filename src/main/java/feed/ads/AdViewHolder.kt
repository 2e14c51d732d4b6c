/*
 * Binds a feed ad bundle into one recycled RecyclerView row, showing either a native ad or up to
 * two banner ads. bind picks the mode: a bundle with a native ad hides both banner frames and
 * fills the native view, while one without it shows the top and bottom banners over a random
 * gradient. The native path also starts a background coroutine that averages the main image's
 * colour and paints the native view with it. The job field holds that coroutine's scope across
 * binds so a later bind can cancel a colour still being computed for an earlier ad.
 */
package feed.ads

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.errors.log
import app.json.averageDrawableColor
import app.logging.Logger
import app.resource.AdBundle
import com.ablanco.zoomy.Zoomy
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import social.tsu.android.R
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.ScopeDetachListener
import social.tsu.android.utils.extensions.getDimensionFromHolder
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.removeFromParent
import social.tsu.android.utils.extensions.show
import kotlin.random.Random

class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Scope of the latest background-colour computation, or null before the first native bind;
     * replaced on each loadBackgroundColor call and cancelled before reuse.
     */
    private var job: CoroutineScope? = null

    private val containerLayout by lazy { itemView.findViewById<ConstraintLayout>(com.karumi.dexter.R.id.container) }
    private val dividerView by lazy { itemView.findViewById<View>(R.id.divider) }
    private val nativeAdView by lazy { itemView.findViewById<NativeAdView>(R.id.native_ad) }
    private val topBannerFrame by lazy { itemView.findViewById<FrameLayout>(R.id.banner_ad_frame) }
    private val bottomBannerFrame by lazy { itemView.findViewById<FrameLayout>(R.id.bottom_banner_ad_frame) }

    /**
     * Registered on the native media view so every ImageView the view adds later gets
     * adjustViewBounds set; removals need no handling.
     */
    class HierarchyChangeListener: ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if(child is ImageView) {
                // let the image keep its aspect ratio inside the media view
                child.adjustViewBounds = true
            }
        }
        override fun onChildViewRemoved(parent: View, child: View) {}
    }
    /**
     * One instance per holder, reused on every native bind rather than allocated per ad.
     */
    private val hierarchyListener = HierarchyChangeListener()

    /**
     * Picks one of five gradients with equal chance: nextInt(5) yields 0 to 4, so for example 2
     * selects bg_gradient_text_8.
     */
    private fun applyRandomBackground() {
        val gradients = arrayOf(
            R.drawable.bg_gradient_text,
            R.drawable.bg_gradient_text3,
            R.drawable.bg_gradient_text_8,
            R.drawable.bg_gradient_text_9,
            R.drawable.bg_gradient_text_10
        )
        val rand = Random.nextInt(gradients.size)
        containerLayout?.setBackgroundResource(gradients[rand])
    }

    /**
     * Moves the banner into the frame and sizes it; a null banner or frame only hides the frame,
     * if there is one.
     */
    private fun renderBannerAd(frameLayout: FrameLayout?, bannerAdView: AdManagerAdView?, minHeight: Int, position: String) {
        if (bannerAdView != null && frameLayout != null) {
            // A view can have only one parent, so the banner is detached from any earlier row
            // before addView, which would otherwise throw.
            bannerAdView.removeFromParent()
            // Clears a banner left by an earlier bind of this recycled row so the frame never
            // holds two.
            frameLayout.removeAllViews()
            frameLayout.addView(bannerAdView)

            val params = bannerAdView.layoutParams as FrameLayout.LayoutParams
            val margin = getDimensionFromHolder(R.dimen.top_banner_margin).toInt()
            // Applies the same top_banner_margin above and below the banner, none at the sides.
            params.setMargins(0, margin, 0, margin)

            // Applovin banners wrap their content, all others get the given height
            val applovinAdapter = (bannerAdView.responseInfo?.mediationAdapterClassName ?: "") ==
                    "com.applovin.mediation.ApplovinAdapter"
            params.height = if (applovinAdapter) ViewGroup.LayoutParams.WRAP_CONTENT else minHeight
            bannerAdView.layoutParams = params

            // set the minimum height of the ad's content view
            bannerAdView.children.first().minimumHeight = getDimensionFromHolder(R.dimen.min_banner_ad_height).toInt()
            frameLayout.show()
            Logger.debug("FeedAds", "Show banner $position successful $bindingAdapterPosition")
        } else {
            frameLayout?.hide()
            Logger.debug("FeedAds", "Can't show banner $position $bindingAdapterPosition")
        }
    }

    /**
     * Handles one banner slot; a missing ad hides both the slot and the shared divider, so one
     * empty slot removes the divider for the whole row.
     */
    private fun showBannerSlot(ad: AdManagerAdView?, container: FrameLayout?, position: String) {
        Logger.debug("FeedAds", "Preparing to show $position $bindingAdapterPosition")
        if (ad == null) {
            Logger.debug("FeedAds", "no banner ad $position $bindingAdapterPosition")
            container.hide()
            dividerView.hide()
            return
        }
        ad.removeFromParent()
        Logger.debug("FeedAds", "showing banner view $position $bindingAdapterPosition")
        Logger.debug("FeedAds", "Banner $position MediationAdapterClassName: ${ad.responseInfo?.mediationAdapterClassName}")
        // Every banner that is not wrap-content gets the medium wrapper height as its fixed
        // height.
        val minHeight = getDimensionFromHolder(R.dimen.ad_wrapper_height_medium).toInt()
        renderBannerAd(container, ad, minHeight, position)
    }

    private fun showBanners(ad: AdBundle) {
        showBannerSlot(ad.topBanner, topBannerFrame, "top")
        showBannerSlot(ad.bottomBanner, bottomBannerFrame, "bottom")
    }

    /**
     * Attaches the asset views, fills them from the ad and hides each view whose asset is absent,
     * so nothing from a previous ad stays visible in the reused row.
     */
    private fun bindNativeAd(ad: NativeAd, adView: NativeAdView) {
        Logger.debug("FeedAds", "Preparing native ad $bindingAdapterPosition")
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.mediaView?.setOnHierarchyChangeListener(hierarchyListener)
        val adImage = adView.findViewById<ImageView>(R.id.ad_media_image)
        // Registers the static image view with Zoomy, using the activity instance and an overshoot
        // animation.
        Zoomy.Builder(MainActivity.instance)
            .target(adImage)
            .interpolator(OvershootInterpolator())
            .register()

        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView).text = ad.headline
        val mediaContent = ad.mediaContent
        val showVideoOrImage =
                    mediaContent != null && mediaContent.hasVideoContent()

        // Only video content goes to the media view; otherwise the main image, if any, is shown in
        // the plain ImageView and the media view is hidden.
        if (showVideoOrImage) {
            adImage.hide()
            adView.mediaView?.setMediaContent(mediaContent)
            adView.mediaView.show()
        } else {
            adView.mediaView.hide()
            val drawable = mediaContent?.mainImage
            if (drawable != null) {
                adImage.setImageDrawable(drawable)
                adImage.show()
            } else {
                adImage.hide()
            }
        }

        //load color async
        loadBackgroundColor(mediaContent?.mainImage)

        if (ad.body == null) {
            adView.bodyView.hide()
        } else {
            adView.bodyView.show()
            (adView.bodyView as TextView).text = ad.body
        }

        if (ad.callToAction == null) {
            adView.callToActionView.hide()
        } else {
            adView.callToActionView.show()
            (adView.callToActionView as TextView).text = ad.callToAction
        }

        val icon = ad.icon
        if (icon != null) {
            adView.iconView.show()
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
        } else {
            adView.iconView.hide()
        }

        /** Assign native ad object to the native view. */
        adView.setNativeAd(ad)
    }

    private fun loadBackgroundColor(bgDrawable: Drawable?) {
        // Cancels the colour job of an earlier bind so its result cannot overwrite this ad's
        // background.
        job?.cancel()
        val parent = nativeAdView
        val scope = CoroutineScope(Dispatchers.Default)
        // The listener built from this scope is registered on the native view for the coroutine's
        // lifetime and removed when it completes.
        val parentCancelListener = ScopeDetachListener(scope)
        parent.addOnAttachStateChangeListener(parentCancelListener)
        scope.launch {
            // Averaging runs on the Default dispatcher; a failure is logged and treated as no
            // colour, while cancellation is rethrown so the coroutine actually stops.
            val color = try {
                bgDrawable?.let {
                    it.averageDrawableColor()
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (e: Exception) {
                e.log()
                null
            }

            // Skips the UI update if the scope was cancelled while averaging, then switches to the
            // main thread, since views may only be changed there.
            if (isActive) try {
                withContext(Dispatchers.Main) {
                    parent.setBackgroundColor(color ?: 0)
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (e: Exception) {
                e.log()
            }
        }.invokeOnCompletion {
            // Unregister the listener from parent
            parent.removeOnAttachStateChangeListener(parentCancelListener)
        }
        // Stored only after launch, so the next call or a banner bind can cancel this scope.
        job = scope
    }

    fun bind(ad: AdBundle) {
        // Shown first on every bind; showBannerSlot may hide it again when a banner is missing.
        dividerView.show()
        val nativeAd = ad.nativeAd

        if (nativeAd == null) {
            // Stops any pending colour job so it cannot paint the hidden native view of this
            // reused row.
            job?.cancel()
            nativeAdView.hide()
            Logger.debug("FeedAds", "No native ad $bindingAdapterPosition")
            showBanners(ad)
            applyRandomBackground()
        } else {
            nativeAdView.show()
            topBannerFrame.hide()
            bottomBannerFrame.hide()
            // Removes the gradient a previous banner bind may have left on the recycled container.
            containerLayout?.background = null
            bindNativeAd(nativeAd, nativeAdView)
        }
    }
}
