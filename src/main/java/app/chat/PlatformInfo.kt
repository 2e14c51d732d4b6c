package app.chat

import java.util.UUID

class PlatformInfo {
    companion object {
        /**
         * Always returns the lowercase platform name "android".
         */
        fun getName() = "android"

        fun getPlatformName() = getName()

        /** This install's device id, made once per process. */
        fun getDeviceId(): String = constants.deviceId()

        /** The platform values sent with sign-up and third-party log in. */
        val constants: Constants = Constants()
    }

    class Constants {
        private val deviceId: String by lazy { UUID.randomUUID().toString() }

        fun deviceId(): String = deviceId

        fun platform(): String = getName()
    }
}
