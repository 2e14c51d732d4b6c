package app.displaycase

import java.security.MessageDigest

object Md5Hasher {
    // Returns the lowercase hex MD5 of the UTF-8 bytes, or an empty string on failure
    fun md5Hex(toEncrypt: String): String {
        try {
            val digest = MessageDigest.getInstance("md5")
            digest.update(toEncrypt.toByteArray(Charsets.UTF_8))
            val bytes = digest.digest()
            val sb = StringBuilder()
            for (b in bytes) {
                // A Byte formats as unsigned, so -1 gives FF and each of the 16 digest bytes
                // yields exactly two hex characters.
                sb.append(String.format("%02X", b))
            }

            return sb.toString().lowercase()
        } catch (exception: Exception) {}
        return ""
    }
}
