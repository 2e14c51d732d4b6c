package emoji

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The live chat counts a message as a reaction (an emoji flying over the video) when its text is
 * emoji only.
 */
class EmojiDetectorTest {

    @Test
    fun emojiOnlyTextIsAReaction() {
        assertTrue(EmojiDetector.isEmojiOnly("\uD83D\uDE00"))
        assertTrue(EmojiDetector.isEmojiOnly("\u2764\uFE0F \uD83D\uDC4D\uD83C\uDFFD"))
        assertTrue(EmojiDetector.isEmojiOnly("\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67"))
    }

    @Test
    fun textWithWordsIsNot() {
        assertFalse(EmojiDetector.isEmojiOnly("nice \uD83D\uDE00"))
        assertFalse(EmojiDetector.isEmojiOnly("   "))
        assertFalse(EmojiDetector.isEmojiOnly("123"))
    }
}
