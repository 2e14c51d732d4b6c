package emoji

/**
 * Tells text made of emoji only (a reaction) from text with words in it.
 */
object EmojiDetector {

    /**
     * True when the text has at least one emoji and, apart from white space, nothing but emoji and
     * the characters that join or modify them (zero-width joiner, variation selectors, skin tones,
     * keycap and tag characters).
     */
    fun isEmojiOnly(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        var hasEmoji = false
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            when {
                Character.isWhitespace(cp) || isJoinerOrModifier(cp) -> Unit
                isEmoji(cp) || isKeycapBase(text, i) -> hasEmoji = true
                else -> return false
            }
            i += Character.charCount(cp)
        }
        return hasEmoji
    }

    private fun isEmoji(cp: Int): Boolean =
        cp in 0x1F000..0x1FAFF ||      // pictographs, emoticons, transport, symbols and extensions
            cp in 0x2600..0x27BF ||    // miscellaneous symbols and dingbats
            cp in 0x2300..0x23FF ||    // technical symbols (watch, hourglass, ...)
            cp in 0x2B00..0x2BFF ||    // arrows and stars
            cp in 0x1F1E6..0x1F1FF ||  // regional indicators (flags)
            cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 || cp == 0x2122 ||
            cp == 0x2139 || cp in 0x2194..0x21AA || cp == 0x3030 || cp == 0x303D ||
            cp == 0x3297 || cp == 0x3299

    private fun isKeycapBase(text: String, i: Int): Boolean {
        val c = text[i]
        if (c !in '0'..'9' && c != '#' && c != '*') return false
        var j = i + 1
        if (j < text.length && text[j] == '\uFE0F') j++
        return j < text.length && text[j] == '\u20E3'
    }

    private fun isJoinerOrModifier(cp: Int): Boolean =
        cp == 0x200D || cp in 0xFE00..0xFE0F || cp in 0x1F3FB..0x1F3FF || cp == 0x20E3 ||
            cp in 0xE0020..0xE007F
}
