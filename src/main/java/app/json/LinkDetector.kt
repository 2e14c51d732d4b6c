/*
 * Finds URLs in free text. One regex returns the first bare host-like token, and the Android
 * WEB_URL pattern collects every match with a scheme prefix added where needed.
 */
package app.json

import android.util.Patterns
import java.util.regex.Pattern

object LinkDetector {

    private val hostPattern: Pattern by lazy {
        // Matches a word character followed by non-space characters, a dot and two or three word
        // characters, such as example.com. It matches only where nothing from that point to the
        // line's end contains www or ://.
        Pattern.compile("(\\b(?!.*((www)|(://)))\\w\\S+\\.\\w{2,3}\\b)")
    }

    fun findFirstUrl(input: String?): String? {
        if (input == null) return null
        val matcher = hostPattern.matcher(input)
        return if (matcher.find()) matcher.group() else null
    }

    fun extractHttpsLinks(text: String?): List<String> {
        val result = mutableListOf<String>()
        if(text == null) return result
        val matcher = android.util.Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            result.add(
                if (url.startsWith("http")) {
                    if (url.startsWith("https")) {
                        url
                    } else {
                        "https://" + url.removePrefix("http://")
                    }
                } else {
                    "https://$url"
                }
            )
        }
        return result
    }

    fun extractHttpLinks(text: String?): List<String> {
        val result = mutableListOf<String>()
        if(text == null) return result
        val matcher = android.util.Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            result.add(
                if (url.startsWith("http")) {
                    url
                } else {
                    "http://$url"
                }
            )
        }
        return result
    }
}
