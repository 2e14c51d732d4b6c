/*
 * Shows a list of earning-detail rows, each built from a title and a description at the same
 * position. Each row takes one of four forms, chosen by prefix. A description starting with
 * "image#" shows a zoomable drawable. A title starting with "bullet#" shows a bullet header with
 * an HTML body. A description starting with "link#" shows a web preview fetched in the background.
 * Anything else shows a header with an HTML description. Links inside the description text are
 * rewired so they open in a custom tab.
 */
package app.ui

import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.feed.nav.ViewIds
import app.imageloading.ImageLoaderHolder
import coil.request.ImageRequest
import com.ablanco.zoomy.Zoomy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup

import social.tsu.android.R
import social.tsu.android.data.local.entity.PostPreview
import social.tsu.android.utils.extensions.openCustomTab

/**
 * When activity is null, link clicks and URL-span clicks do nothing, because both call it with a
 * safe call.
 */
class EarningDetailAdapter(val activity: Activity?):RecyclerView.Adapter<EarningDetailAdapter.EarningViewHolder>()
{
    /**
     * The holder keeps no view references, so every bind looks its views up by id again.
     */
    class EarningViewHolder(view: View):RecyclerView.ViewHolder(view)
    {

    }
    /**
     * Only titles sets the item count, so descriptions must be at least as long as titles or
     * binding will index past its end.
     */
    private var titles: List<String> = ArrayList()
    private var descriptions: List<String> = ArrayList()
    /**
     * Both lists are replaced together and the whole list is redrawn.
     */
    fun updateItems(alHeader:List<String>,alDes:List<String>)
    {
        this.titles = alHeader
        this.descriptions = alDes
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_earing_detail,parent,false)
        return EarningViewHolder(itemView)
    }

    override fun getItemCount(): Int = titles.size

    /**
     * Holders are recycled, so every section is hidden and the tag is cleared first; then exactly
     * one branch makes its own section visible. For example, title "bullet#Earn" with description
     * "a\nb" shows the bullet header "Earn" and the body "a<br>b".
     */
    override fun onBindViewHolder(holder: EarningViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(ViewIds.tvHeader).visibility = View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tvDes).visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(ViewIds.llBullet).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(ViewIds.ivImage).visibility = View.GONE
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.clLink).visibility = View.GONE
        holder.itemView.tag = null
        // Html.fromHtml does not keep plain newlines, so they become <br> tags before parsing.
        val html = descriptions[position].replace("\n","<br>")
        if (descriptions[position].startsWith("image#",true))
        {
            holder.itemView.findViewById<ImageView>(ViewIds.ivImage).visibility = View.VISIBLE
            // For "image#chart", image[1] is "chart", which is looked up as a drawable resource of
            // that name in the app's package.
            val image = descriptions[position].split("#")
            val imageSrc = holder.itemView.context.resources.getIdentifier(image[1], "drawable", holder.itemView.context.packageName);
            holder.itemView.findViewById<ImageView>(ViewIds.ivImage).setImageResource(imageSrc)
            Zoomy.Builder(activity)
                .target(holder.itemView.findViewById<ImageView>(ViewIds.ivImage))
                .interpolator(OvershootInterpolator())
                .register()
        }else if (titles[position].startsWith("bullet#",true))
        {
            holder.itemView.findViewById<LinearLayout>(ViewIds.llBullet).visibility = View.VISIBLE
            // The header is the text after the first '#', up to any later '#'.
            holder.itemView.findViewById<TextView>(ViewIds.tvBulletHeader).text = titles[position].split("#")[1]
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.itemView.findViewById<TextView>(ViewIds.tvBulletDes).text = Html.fromHtml(
                    html,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                holder.itemView.findViewById<TextView>(ViewIds.tvBulletDes).text = Html.fromHtml(html)
            }
        }else if (descriptions[position].startsWith("link#",true))
        {
            // For "link#example.com", link is "example.com".
            val link = descriptions[position].split("#")[1]
            holder.itemView.findViewById<ConstraintLayout>(ViewIds.clLink).visibility = View.VISIBLE
            // The tag records which link this row is showing, so a preview that arrives late can
            // tell whether the row has since been rebound.
            holder.itemView.tag = link
            // Clears the title and image left from an earlier bind before the new preview arrives.
            holder.itemView.findViewById<TextView>(ViewIds.tvLinkTitle).text = null
            holder.itemView.findViewById<ImageView>(ViewIds.ivImageVideo).setImageDrawable(null)
            // fetchPreview makes a blocking network call, so it runs in a coroutine off the main
            // thread. Only the UI update switches back to Main.
            GlobalScope.launch {
                val post = PostPreview(link, null, null, null, null)
                val postPreview = fetchPreview(post)
                withContext(Dispatchers.Main)
                {
                    // If the holder now shows a different link or another row type, this result is
                    // dropped so it cannot overwrite that row.
                    if (holder.itemView.tag != link) return@withContext
                    try {
                        val title = postPreview.title
                        if (title != null) {
                            val string = SpannableString(title)
                            string.setSpan(UnderlineSpan(), 0, string.length, 0)
                            holder.itemView.findViewById<TextView>(ViewIds.tvLinkTitle).text = string
                        }
                        val imageUrl = postPreview.imageUrl
                        if (imageUrl != null) {
                            val view = holder.itemView.findViewById<ImageView>(ViewIds.ivImageVideo)
                            var imgUrl = imageUrl

                            if (!imgUrl.startsWith("https:")) {
                                imgUrl = imgUrl.replace("http:", "https:")
                            }
                            // Coil loads the image straight into the preview ImageView, with no
                            // crossfade.
                            val imageLoader = ImageLoaderHolder.get(view.context)
                            val request = ImageRequest.Builder(view.context)
                                .data(imgUrl)
                                .target(view)
                            request.crossfade(false)
                            imageLoader.enqueue(request.build())
                        }
                    }catch (e:Exception)
                    { e.printStackTrace() }
                }
            }
            // Tapping the preview box opens the original link value, not the normalized URL built
            // in fetchPreview.
            holder.itemView.findViewById<ConstraintLayout>(ViewIds.clLink).setOnClickListener { openLink(link,it) }



        }
        else {
            holder.itemView.findViewById<TextView>(ViewIds.tvDes).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.tvHeader).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.tvHeader).text = titles[position]
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.itemView.findViewById<TextView>(ViewIds.tvDes).text = Html.fromHtml(
                    html,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                holder.itemView.findViewById<TextView>(ViewIds.tvDes).text = Html.fromHtml(html)
            }

            // A title containing '#' hides the header even in this plain-text branch, leaving only
            // the description.
            if (titles[position].contains("#",true))
                holder.itemView.findViewById<TextView>(ViewIds.tvHeader).visibility = View.GONE
            else holder.itemView.findViewById<TextView>(ViewIds.tvHeader).visibility = View.VISIBLE
        }
        // This runs after every branch and always targets tvDes, even when that view is hidden.
        holder.itemView.findViewById<TextView>(ViewIds.tvDes).movementMethod = LinkMovementMethod.getInstance()
        replaceUrlSpans(holder.itemView.findViewById<TextView>(ViewIds.tvDes))
    }

    private fun fetchPreview(post: PostPreview):PostPreview {


        try {
            var url = post.link
           if (!url.startsWith("http://")&&!url.startsWith("www")&&!url.startsWith("https://"))
               url = "https://www.$url"
            else if (!url.startsWith("http://") && !url.startsWith("https://")&&url.startsWith("www"))
               url = "https://$url"
            val document = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.106 Safari/537.36")
                    .get()

            val getImage = document.select("meta[property=og:image]")
            if (getImage != null && getImage.isNotEmpty()) {
                post.imageUrl = getImage.first()?.attr("content")
            }
            if (post.imageUrl.isNullOrEmpty()) {
                var getImageTag = document.select("img")
                post.imageUrl = getImageTag.first()?.attr("abs:src")
            }
            val getDescription = document.select("meta[property=og:description]")
            post.description = getDescription?.first()?.attr("content")

            if (post.description.isNullOrEmpty()) {
                var getSecdesc = document.select("p")
                post.description = getSecdesc?.text()
            }
            val getTitle = document.select("title")
            post.title = getTitle?.text()

        }catch (e:Exception)
        {e.printStackTrace()}
        return post
    }

    /**
     * The view argument is not used; the URL is handed to the activity's custom-tab helper.
     */
    private fun openLink(url:String, view:View)
    {
        activity?.openCustomTab(url)
    }

    // Swaps plain URL spans for spans that open the link in the app without underlining it
    private fun replaceUrlSpans(view :TextView)
    {
        // The text is copied into a new SpannableString so its spans can be removed and added. The
        // URLSpans come from the links parsed by Html.fromHtml.
        val strBuilder: Spannable = SpannableString(view.text)
        for (span in strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java))
        {
            val start = strBuilder.getSpanStart(span)
            val end = strBuilder.getSpanEnd(span)
            strBuilder.removeSpan(span)
            // The new span covers exactly the range of the one it replaces, so the clickable area
            // and the link text stay the same.
            strBuilder.setSpan(UrlClickableSpan(span.url), start, end, 0)
        }
        view.text = strBuilder
    }

    /**
     * This is an inner class so it can reach the adapter's activity when clicked.
     */
    inner class UrlClickableSpan(private val url:String):ClickableSpan() {

        override fun onClick(widget: View) {
            activity?.openCustomTab(url)   // for external linking
        }
        override fun updateDrawState(ds: TextPaint) {
            // The super call still applies the link colour and underline, and the next line turns
            // the underline off again.
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
