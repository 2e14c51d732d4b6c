package app.chat

class PlatformInfo {
    companion object {
        /**
         * Always returns the lowercase platform name "android".
         */
        fun getName() = "android"
    }
}
