/*
 * Stand-in for the OpenGraph parser library that DisplayCasePreviewService uses (not identified, not
 * served here): reads a page's og:title, og:description and og:image with jsoup.
 */
package opengraph

import java.net.URL
import org.jsoup.Jsoup

/** A page's OpenGraph fields; each is null when the page lacks it. */
class OpenGraph(val title: String?, val description: String?, val image: URL?)

class OpenGraphService(private val timeoutMs: Int) {

    /** Fetches [url] and reads its og: meta tags (the title element when og:title is missing). */
    fun parse(url: URL): OpenGraph? {
        val doc = Jsoup.parse(url, timeoutMs)
        fun meta(name: String) = doc.select("meta[property=og:$name]").attr("content").takeIf { it.isNotEmpty() }
        return OpenGraph(meta("title") ?: doc.title().takeIf { it.isNotEmpty() }, meta("description"),
            meta("image")?.let { URL(url, it) })
    }
}
