/*
 * Maps a reaction position from 0 to 14 to a fixed emoji string. count matches those 15 positions,
 * and any other position falls to the else result.
 */
package app.di.factory

class EmojiReactions() {

    val count = 15

    fun getEmoji(position: Int) = when (position) {
        0 -> "\uD83D\uDC4B"
        1 -> "❤️"
        2 -> "\uD83D\uDD25"
        3 -> "✌️"
        4 -> "\uD83D\uDE4F"
        5 -> "\uD83D\uDE00"
        6 -> "\uD83D\uDE0A"
        7 -> "\uD83D\uDE05"
        8 -> "\uD83D\uDE02"
        9 -> "\uD83E\uDD70"
        10 -> "\uD83E\uDD29"
        11 -> "\uD83E\uDD14"
        12 -> "\uD83E\uDD17"
        13 -> "\uD83E\uDD73"
        14 -> "\uD83D\uDE0E"
        else -> ""
    }

}
